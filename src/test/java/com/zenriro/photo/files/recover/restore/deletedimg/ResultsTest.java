/*
 * Runs the whole chain from a full scan to the results screen and checks its grid, selection,
 * restore and delete. setUp empties the scan's static folder map, makes AsyncTask work run inline
 * on the calling thread and writes the fixture. Each test therefore sees the same five images:
 * three in .thumbnails and two in .cache. openResults scans, taps the results button and builds
 * the screen from the intent it started. Cells are read only after the main looper is idled, so
 * posted adapter updates have landed.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.MindWorking.StartScanning;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.AllFoldersPhotoActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.FrontImagesActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.MainActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.ZenriroSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Before
    public void setUp() throws IOException {
        // The map is static and outlives each test; without clearing, scans from earlier tests
        // would add their folders again.
        StartScanning.folderImage.clear();
        // With inline execution, idling the main looper is enough for a scan or restore to finish.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Images.writeFixture();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Full scan, then the results button; the screen it starts is opened with its intent. */
    private static ActivityController<FrontImagesActivity> openResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.scan_icon).performClick();
        idle();
        main.findViewById(R.id.show_button).performClick();
        idle();
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(FrontImagesActivity.class.getName(), results.getComponent().getClassName());
        return Robolectric.buildActivity(FrontImagesActivity.class, results).setup();
    }

    /**
     * Idles first so pending layout and adapter changes are applied before children are read.
     */
    private static RecyclerView grid(Activity activity) {
        idle();
        return activity.findViewById(R.id.recyclerview);
    }

    private static List<String> cellTexts(Activity activity) {
        RecyclerView grid = grid(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.folder_count)).getText().toString());
        }
        return texts;
    }

    /**
     * The first tap on deselect_all_btn selects everything, as the toggle test shows. The names
     * are sorted because File.list gives no order.
     */
    private static String[] restoreAll(FrontImagesActivity results) {
        results.findViewById(R.id.deselect_all_btn).performClick();
        results.findViewById(R.id.restore_btn).performClick();
        idle();
        String[] restored = new File(MainActivity.RESTORE_DIR).list();
        Arrays.sort(restored);
        return restored;
    }

    /** One cell per folder, largest first. */
    @Test
    public void resultsListFoldersLargestFirst() {
        // .thumbnails has three images and .cache two; notes.txt and the image under Pictures are
        // left out.
        assertEquals(Arrays.asList("3 Picture", "2 Picture"), cellTexts(openResults().get()));
    }

    @Test
    public void selectAllShowsChecksAndActionsAndTogglesBack() {
        FrontImagesActivity results = openResults().get();
        View actions = results.findViewById(R.id.btn_layout);
        TextView label = results.findViewById(R.id.tv_selectall);

        // One button toggles: the first press selects all and shows the actions, and the second
        // clears them.
        results.findViewById(R.id.deselect_all_btn).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertEquals("Deselect All", label.getText().toString());
        assertEquals(View.VISIBLE, grid(results).getChildAt(1).findViewById(R.id.check_img).getVisibility());

        results.findViewById(R.id.deselect_all_btn).performClick();
        assertEquals(View.GONE, actions.getVisibility());
        assertEquals("Select All", label.getText().toString());
        assertEquals(View.GONE, grid(results).getChildAt(1).findViewById(R.id.check_img).getVisibility());

        results.findViewById(R.id.select_all_btn).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
    }

    /** Names without a dot get the extension their content calls for. */
    @Test
    public void restoreCopiesEveryImageIntoTheRestoreFolder() {
        FrontImagesActivity results = openResults().get();
        String[] restored = restoreAll(results);

        // a and e had no extension: a holds a JPEG signature and becomes a.jpg, and e holds a PNG
        // one and becomes e.png.
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.jpg", "d.jpg", "e.png"), Arrays.asList(restored));
        assertEquals("Restore 5 file(s) to " + MainActivity.RESTORE_DIR + "\n    0 error(s)", ShadowToast.getTextOfLatestToast());
        // The progress bar ends at 100 after the last file.
        assertEquals(100, ((NumberProgressBar) results.findViewById(R.id.loading_view)).getProgress());
        // The source remains, so restore copies rather than moves.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".thumbnails/a").exists());
    }

    /** A source gone since the scan is one error; the files after it are still restored. */
    @Test
    public void restoreGoesOnPastAFileThatFailsToCopy() {
        FrontImagesActivity results = openResults().get();
        // Deleted after the scan, so the results still list it and its copy fails.
        new File(Environment.getExternalStorageDirectory(), ".thumbnails/a").delete();

        assertEquals(Arrays.asList("b.png", "c.jpg", "d.jpg", "e.png"), Arrays.asList(restoreAll(results)));
        assertEquals("Restore 4 file(s) to " + MainActivity.RESTORE_DIR + "\n    1 error(s)", ShadowToast.getTextOfLatestToast());
    }

    /** Two images with one name in two folders are both kept. */
    @Test
    public void restoreKeepsSameNamedImagesFromTwoFolders() throws IOException {
        // Adds a second c.jpg, in .cache. Its content is PNG, but its name already has a dot, so
        // it keeps .jpg.
        Images.write(".cache/c.jpg", Images.PNG);
        String[] restored = restoreAll(openResults().get());

        // One of the two c.jpg copies gets the 1_ prefix; it sorts first because a digit comes
        // before letters.
        assertEquals(Arrays.asList("1_c.jpg", "a.jpg", "b.png", "c.jpg", "d.jpg", "e.png"), Arrays.asList(restored));
    }

    /** The dialog saves the storage root without a trailing "/": files go inside it. */
    @Test
    public void restoreGoesIntoTheStorageRootChosenInSettings() {
        ZenriroSettingsActivity settings = Robolectric.buildActivity(ZenriroSettingsActivity.class).setup().get();
        settings.findViewById(R.id.directory_layout).performClick();
        // Confirming the dialog stores the storage root as the restore folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.confrom_btn).performClick();

        restoreAll(openResults().get());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "a.jpg").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "e.png").exists());
    }

    /** The files go, the grid empties and reopening the results shows nothing. */
    @Test
    public void deleteRemovesEveryListedFile() {
        FrontImagesActivity results = openResults().get();
        results.findViewById(R.id.deselect_all_btn).performClick();
        // Deletes all five listed images.
        results.findViewById(R.id.delete_btn).performClick();

        assertEquals("5 file(s) deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid(results).getAdapter().getItemCount());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".cache/e").exists());
        // Files outside hidden folders were never listed, so they stay.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/f.jpg").exists());

        // A new screen built from the same intent reads the shared lists, which are now empty.
        FrontImagesActivity reopened = Robolectric.buildActivity(FrontImagesActivity.class, results.getIntent()).setup().get();
        assertEquals(0, grid(reopened).getAdapter().getItemCount());
    }

    /** Delete two of a folder's three images; back on the grid the folder has one. */
    @Test
    public void deletingInOneFolderUpdatesTheFolderGrid() {
        // The controller is kept so the screen can be paused and resumed around the folder screen.
        ActivityController<FrontImagesActivity> results = openResults();
        // Cell 0 is .thumbnails, the largest folder.
        grid(results.get()).getChildAt(0).findViewById(R.id.image).performClick();
        Intent open = shadowOf(results.get()).getNextStartedActivity();
        assertEquals(AllFoldersPhotoActivity.class.getName(), open.getComponent().getClassName());
        // Paused so that the later resume runs the code that applies the "Deleted Paths"
        // broadcast.
        results.pause();

        AllFoldersPhotoActivity folder = Robolectric.buildActivity(AllFoldersPhotoActivity.class, open).setup().get();
        RecyclerView photos = grid(folder);
        // All three .thumbnails images show.
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(0).findViewById(R.id.image).performClick();
        photos.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, grid(folder).getChildAt(1).findViewById(R.id.check_img).getVisibility());
        folder.findViewById(R.id.delete_btn).performClick();

        assertEquals("2 file(s) deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid(folder).getChildCount());
        // notes.txt and the image that was not checked
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), ".thumbnails").list().length);
        // Back finishes the folder screen.
        folder.onBackPressed();
        assertTrue(folder.isFinishing());

        results.resume();
        // .thumbnails drops from three images to one, so .cache, with two, now comes first.
        assertEquals(Arrays.asList("2 Picture", "1 Picture"), cellTexts(results.get()));
    }
}
