/*
 * Drives the settings screen end to end under Robolectric. One test opens it from the main drawer,
 * picks a restore folder in the folder dialog, steps through the help pager and leaves through the
 * toolbar. The other test walks the dialog with Back, opens a folder that can no longer be listed,
 * adds "sample" twice and cancels. Both rely on the two helpers: openFolderDialog shows the
 * dialog, and openFolder clicks an entry in its list by name.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.MainActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.ZenriroSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric's simulated external storage; each folder the tests create lives under it, and
     * the dialog's paths are checked against it.
     */
    private final String root = Environment.getExternalStorageDirectory().toString();

    /**
     * Matches the folder name against each list item and clicks the first match by position. If no
     * item matches, it throws an AssertionError that names the folder.
     */
    private static void openFolder(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    /**
     * Relies on the click showing the dialog at once, so the latest dialog is the folder dialog.
     */
    private static Dialog openFolderDialog(ZenriroSettingsActivity settings) {
        settings.findViewById(R.id.directory_layout).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Drawer Settings, then choose a folder, the help pager and the toolbar's up. */
    @Test
    public void settingsChooseTheRestoreFolder() {
        // DCIM must exist before the dialog lists the storage root.
        new File(root, "DCIM").mkdirs();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView drawer = main.get().findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.drawerSettings, 0);
        assertEquals("Ad Loading...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // Runs two seconds of main-looper work, after which the settings activity must have been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ZenriroSettingsActivity.class.getName(), open.getComponent().getClassName());

        ZenriroSettingsActivity settings = Robolectric.buildActivity(ZenriroSettingsActivity.class, open).setup().get();
        TextView label = settings.findViewById(R.id.directory_path);
        // Before any choice, the label shows the static MainActivity.RESTORE_DIR.
        assertEquals(MainActivity.RESTORE_DIR, label.getText().toString());

        Dialog dialog = openFolderDialog(settings);
        openFolder((ListView) dialog.findViewById(R.id.list), "DCIM");
        dialog.findViewById(R.id.confrom_btn).performClick();
        // Runs posted main-thread work before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(root + "/DCIM/", label.getText().toString());
        // After a pause and resume of the main activity, the static field must hold the chosen
        // folder with a trailing slash.
        main.pause().resume();
        assertEquals(root + "/DCIM/", MainActivity.RESTORE_DIR);

        TextView help = settings.findViewById(R.id.helptext);
        // Three Next clicks reach the fourth help text; one more shows the "Finshed" toast and
        // finishes the activity.
        for (int i = 0; i < 3; i++) {
            settings.findViewById(R.id.next).performClick();
        }
        assertEquals(settings.getString(R.string.helptext4), help.getText().toString());
        settings.findViewById(R.id.next).performClick();
        assertEquals("Finshed", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        // A fresh settings activity opened without the drawer's intent; the toolbar's up arrow is
        // found as its ImageButton child.
        ZenriroSettingsActivity again = Robolectric.buildActivity(ZenriroSettingsActivity.class).setup().get();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(again.isFinishing());
    }

    /** The folder dialog's Back, a folder that cannot be listed, "sample" and Cancel. */
    @Test
    public void folderDialogWalksCreatesAndCancels() {
        // Camera gives a second level for Back to climb out of. Gone is deleted after it has been
        // listed.
        new File(root, "DCIM/Camera").mkdirs();
        new File(root, "Gone").mkdirs();
        ZenriroSettingsActivity settings = Robolectric.buildActivity(ZenriroSettingsActivity.class).setup().get();
        TextView label = settings.findViewById(R.id.directory_path);
        String before = label.getText().toString();
        Dialog dialog = openFolderDialog(settings);
        TextView path = dialog.findViewById(R.id.path_text);
        ListView list = dialog.findViewById(R.id.list);

        // One Back from where the dialog opens must reach the storage root.
        dialog.findViewById(R.id.back).performClick();
        assertEquals(root, path.getText().toString());
        // Removed after it was listed, so listing it gives null
        new File(root, "Gone").delete();
        openFolder(list, "Gone");
        // A folder whose listing fails leaves the list empty.
        assertEquals(0, list.getCount());
        dialog.findViewById(R.id.back).performClick();
        openFolder(list, "DCIM");
        openFolder(list, "Camera");
        // From DCIM/Camera, two Back clicks lead to the root again.
        dialog.findViewById(R.id.back).performClick();
        dialog.findViewById(R.id.back).performClick();
        assertEquals(root, path.getText().toString());
        openFolder(list, "DCIM");

        // Each round presses add and then the positive button; after two rounds DCIM/sample
        // exists.
        for (int i = 0; i < 2; i++) {
            dialog.findViewById(R.id.add).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(new File(root, "DCIM/sample").isDirectory());
        openFolder(list, "sample");
        assertEquals("Already Exist", ShadowToast.getTextOfLatestToast());

        // Cancel closes the dialog without saving, so both this label and a new activity still
        // show the earlier path.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before, label.getText().toString());
        assertEquals(before, Robolectric.buildActivity(ZenriroSettingsActivity.class).setup().get()
                .<TextView>findViewById(R.id.directory_path).getText().toString());
    }
}
