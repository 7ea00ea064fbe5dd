/*
 * Finds the launcher activity through the manifest instead of naming it. It starts that activity
 * with the same intent a launcher would send, then checks that the bundled privacy page is what
 * its WebView loaded.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zenriro.photo.files.recover.restore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher entry of the manifest starts through ZenriroApp on the policy page. */
    @Test
    public void launcherActivityShowsPrivacyPolicy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZenriroApp);
        // Resolves the MAIN and LAUNCHER entry; if there were none, the next line would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        WebView policy = activity.findViewById(R.id.wv_privacy);
        // The shadow records the last URL passed to loadUrl.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());
    }
}
