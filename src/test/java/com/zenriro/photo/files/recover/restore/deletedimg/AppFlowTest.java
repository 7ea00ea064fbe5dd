/*
 * Walks the first-run screens in order: the policy page, the four-step guide, the splash screen
 * and the main screen. Each step is checked by the intent it starts, read from Robolectric's queue
 * of started activities, and by whether the screen finishes itself. The policy test relies on the
 * acceptance stored by one instance being seen by instances built later in the same test.
 */
package com.zenriro.photo.files.recover.restore.deletedimg;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.zenriro.photo.files.recover.restore.R;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.HowToUseActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.MainActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.PrivacyPolicyActivity;
import com.zenriro.photo.files.recover.restore.deletedimg.ZenriroActivities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Compares the class name of the target component; a null intent fails the test with an
     * exception.
     */
    private static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Start refuses, and stores nothing, until the box is ticked; later launches skip. */
    @Test
    public void acceptingThePolicyOpensTheGuideOnce() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Button start = policy.findViewById(R.id.btn_start);

        start.performClick();
        assertEquals("Please accept the terms and conditions.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(policy).getNextStartedActivity());
        // A second instance built now stays open, which shows that the refused tap stored nothing.
        assertFalse(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().isFinishing());

        policy.findViewById(R.id.checkbox).performClick();
        // Ticking the box also turns the start label white.
        assertEquals(policy.getResources().getColor(R.color.white), start.getCurrentTextColor());
        start.performClick();
        assertStarted(HowToUseActivity.class, shadowOf(policy).getNextStartedActivity());
        assertTrue(policy.isFinishing());

        // Built after acceptance, this instance goes straight to the splash screen and finishes
        // itself.
        PrivacyPolicyActivity later = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertStarted(SplashActivity.class, shadowOf(later).getNextStartedActivity());
        assertTrue(later.isFinishing());

        policy.findViewById(R.id.privacy_link).performClick();
        // The queue hands out started intents in order; the earlier ones were already taken, so
        // this one is the link's.
        Intent link = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://privacy.example/policy", link.getDataString());
    }

    /** Next walks the four help texts, then opens the splash screen. */
    @Test
    public void guideWalksFourTextsThenOpensSplash() {
        HowToUseActivity guide = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
        TextView text = guide.findViewById(R.id.helptext);
        assertEquals(guide.getString(R.string.helptext1), text.getText().toString());
        // Three taps move from the first text to the fourth.
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.next).performClick();
        }
        assertEquals(guide.getString(R.string.helptext4), text.getText().toString());
        // Nothing starts while a text remains to show.
        assertNull(shadowOf(guide).getNextStartedActivity());

        guide.findViewById(R.id.next).performClick();
        assertStarted(SplashActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void splashOpensMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
