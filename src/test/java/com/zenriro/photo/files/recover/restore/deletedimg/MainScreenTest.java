/*
 * Drives the main screen's drawer, its back-button dialog and its native ad. Drawer items are
 * fired through the menu, as a tap would, and each one is checked by the intent it started. Store
 * links are built from shared prefixes, and the app's own details page is derived from its package
 * name.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.MainActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.ZenriroSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String STORE = "https://play.google.com/store/apps/";
    private static final String DEVELOPER = STORE + "developer?id=Example+Apps";

    /**
     * Runs tasks queued on the main looper, such as dialog dismissals posted after a button click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerLinksOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        String details = STORE + "details?id=" + main.getPackageName();

        drawer.performIdentifierAction(R.id.drawerShare, 0);
        // Share goes through a chooser; the real send intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(details, share.getStringExtra(Intent.EXTRA_TEXT));

        // Paired by index with pages: item i must open pages[i].
        int[] items = {R.id.drawerRate, R.id.drawerMore, R.id.drawerRecommend, R.id.drawerPrivacy};
        String[] pages = {details, DEVELOPER,
                STORE + "details?id=com.example.animestickers.wastickerapps.free.anime.sticker",
                "https://privacy.example/policy"};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }

        assertFalse(main.isFinishing());
        // Exit finishes the screen without asking.
        drawer.performIdentifierAction(R.id.drawerExit, 0);
        assertTrue(main.isFinishing());
    }

    /** No cancels, More Apps opens the store page, Yes finishes and ends the process. */
    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Back opens a dialog rather than finishing.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(DEVELOPER, shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        // Saved so the finally block can put it back for later tests.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so restoring the old manager and other calls still
        // pass. checkExit turns System.exit into an exception that carries the status, so the test
        // process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Reached only if no exit was attempted.
            fail("Yes did not end the process");
        } catch (SecurityException e) {
            // Yes exits with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen was finished before the exit call.
        assertTrue(main.isFinishing());
    }

    /** The native ad fills its container on the main and the settings screens. */
    @Test
    public void nativeAdFillsItsContainer() {
        Activity[] screens = {Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(ZenriroSettingsActivity.class).setup().get()};
        // Lets the ad load callbacks posted to the looper run before the views are read.
        idle();
        for (Activity screen : screens) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fbad_container).getVisibility());
            ViewGroup container = screen.findViewById(R.id.native_ad_container);
            assertEquals(View.VISIBLE, container.getVisibility());
            // The inflated ad layout is the container's first child.
            assertNotNull(container.getChildAt(0).findViewById(R.id.native_ad_title));
            // Exactly one ad choices view is added.
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ad_choices_container)).getChildCount());
        }
    }
}
