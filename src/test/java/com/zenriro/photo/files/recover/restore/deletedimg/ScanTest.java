/*
 * Checks the scan started from the main screen: which files count, the summary text with its
 * summed size, the button shown afterwards, the quick scan's cap and the size formatting. setUp
 * clears the static folder map and makes AsyncTask work run inline, so one idle of the main looper
 * finishes a scan.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.StartScanning;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        StartScanning.folderImage.clear();
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Taps a scan button on a new main screen and lets the scan finish; returns its text. */
    private static MainActivity scan(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String detected(MainActivity main) {
        return ((TextView) main.findViewById(R.id.number_text)).getText().toString();
    }

    /** Only images in hidden folders count, by content, whatever their names. */
    @Test
    public void fullScanCountsImagesInHiddenFolders() throws IOException {
        Images.writeFixture();
        MainActivity main = scan(R.id.scan_icon);
        // Five fixture images of 100 bytes each give 500 B.
        assertEquals("Detected images: 5 Picture (500 B)", detected(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ShowButton_layout).getVisibility());
    }

    @Test
    public void scanWithoutHiddenImagesSaysNoneFound() throws IOException {
        Images.write("Pictures/f.jpg", Images.JPEG);
        MainActivity main = scan(R.id.scan_icon);
        // The image under Pictures is not in a hidden folder, so nothing counts and the results
        // button stays hidden.
        assertEquals("No image found!", detected(main));
        assertEquals(View.GONE, main.findViewById(R.id.ShowButton_layout).getVisibility());
    }

    /** The quick scan stops at 100 images and leaves the full scan button; 0 is no limit. */
    @Test
    public void quickScanStopsAtOneHundred() throws IOException {
        for (int i = 0; i < 105; i++) {
            Images.write(".cache/" + i + ".jpg", Images.JPEG);
        }
        MainActivity quick = scan(R.id.show_Quickbutton);
        // 100 images of 100 bytes make 10000 B; 10000 / 1024 is about 9.77, shown as 9.8 KB.
        assertEquals("Detected images: 100 Picture (9.8 KB)", detected(quick));
        assertEquals(View.VISIBLE, quick.findViewById(R.id.scan_icon).getVisibility());

        // A full scan on a new screen counts all 105: 10500 / 1024 is 10.25, shown as 10.3 KB.
        assertEquals("Detected images: 105 Picture (10.3 KB)", detected(scan(R.id.scan_icon)));
    }

    /** 1024-based units, no decimal over 100. */
    @Test
    public void convertStorageNamesEachUnit() {
        assertEquals("1023 B", StartScanning.convertStorage(1023));
        // 1024 is the first value shown in KB; 1536 / 1024 gives 1.5.
        assertEquals("1.0 KB", StartScanning.convertStorage(1024));
        assertEquals("1.5 KB", StartScanning.convertStorage(1536));
        // At 150 the value is 100 or more, so no decimal is shown.
        assertEquals("150 KB", StartScanning.convertStorage(150 * 1024));
        assertEquals("150 MB", StartScanning.convertStorage(150L * 1024 * 1024));
        assertEquals("1.0 GB", StartScanning.convertStorage(1024L * 1024 * 1024));
    }
}
