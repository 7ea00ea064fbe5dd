package com.zenriro.photo.files.recover.restore.deletedimg.MindWorking;

import android.os.Environment;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Storage roots for the scan, and image checks by content: files in hidden folders such as
 * .thumbnails often have no extension, so the signature decides, not the name.
 */
public class Utils {
    private static final byte[] JPEG_SIGNATURE = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /**
     * The primary external storage, plus each existing folder listed in SECONDARY_STORAGE.
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> mounts = new HashSet<>();
        mounts.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(secondary)) {
            for (String path : secondary.split(":")) {
                if (new File(path).isDirectory()) {
                    mounts.add(path);
                }
            }
        }
        return mounts;
    }

    public static boolean isImageFile(File file) {
        return isJPEG(file) || isPNG(file);
    }

    public static boolean isJPEG(File file) {
        return startsWith(file, JPEG_SIGNATURE);
    }

    public static boolean isPNG(File file) {
        return startsWith(file, PNG_SIGNATURE);
    }

    /**
     * An unreadable or shorter file is false.
     */
    private static boolean startsWith(File file, byte[] signature) {
        byte[] head = new byte[signature.length];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(head);
        } catch (IOException e) {
            return false;
        }
        return Arrays.equals(head, signature);
    }
}
