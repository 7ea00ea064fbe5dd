/*
 * Checks that Utils decides whether a file is an image from its leading bytes, not its name. A
 * file named .png holds JPEG bytes, a file with no extension holds PNG bytes, and one named .jpg
 * holds a GIF header. A cut-short PNG and a missing file must also count as no image.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.os.Environment;

import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The signature decides: other bytes, a short file and a missing file are no image. */
    @Test
    public void imageChecksReadTheSignature() throws IOException {
        File jpeg = Images.write("x/photo.png", Images.JPEG);
        File png = Images.write("x/picture", Images.PNG);
        File gif = Images.write("x/anim.jpg", "GIF89a".getBytes());
        // Holds only the first seven bytes of Images.PNG, too few to pass as a PNG.
        File shortPng = new File(Environment.getExternalStorageDirectory(), "x/short");
        try (FileOutputStream out = new FileOutputStream(shortPng)) {
            out.write(Images.PNG, 0, 7);
        }

        assertTrue(Utils.isJPEG(jpeg) && !Utils.isPNG(jpeg));
        assertTrue(Utils.isPNG(png) && !Utils.isJPEG(png));
        assertFalse(Utils.isImageFile(gif));
        assertFalse(Utils.isPNG(shortPng));
        // A file that does not exist gives false instead of throwing.
        assertFalse(Utils.isImageFile(new File(Environment.getExternalStorageDirectory(), "x/missing.jpg")));
    }
}
