package com.zenriro.photo.files.recover.restore.deletedimg;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Makes small files with real image signatures under the external storage root. */
final class Images {
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    /** Writes the given first bytes padded to 100 bytes. */
    static File write(String path, byte[] head) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Arrays.copyOf(head, 100));
        }
        return file;
    }

    /**
     * Five images in two hidden folders (.thumbnails: 3, .cache: 2; two have no extension), a plain
     * file beside them and an image in a folder that is not hidden.
     */
    static void writeFixture() throws IOException {
        write(".thumbnails/a", JPEG);
        write(".thumbnails/b.png", PNG);
        write(".thumbnails/c.jpg", JPEG);
        write(".thumbnails/notes.txt", "notes".getBytes());
        write(".cache/d.jpg", JPEG);
        write(".cache/e", PNG);
        write("Pictures/f.jpg", JPEG);
    }
}
