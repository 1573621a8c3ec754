/*
 * Follows the launch path from LoGoActivity, using StartProgramRun.waitForNext to pump the main
 * looper until a screen starts another. With default preferences the logo leads to the home
 * screen. On a first run the home screen opens StartActivity, whose button starts the junk scan.
 * With the launch counter at 3, the logo leads instead to FourthEnterAppActivity, whose two
 * buttons are checked on separate instances.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartLaunchTest {

    @Test
    public void firstLaunchSeedsRemindersThenHomeOpensTheStartScreen() throws Exception {
        LoGoActivity logo = Robolectric.buildActivity(LoGoActivity.class).setup().get();
        Intent home = StartProgramRun.waitForNext(logo);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The launch counter is 1 after this first launch.
        assertEquals(1, AppPrefs.getSometime(logo));
        // The Onuse time is set more than 14 days (1,209,600,000 ms) after now.
        assertTrue(AppPrefs.getOnuse(logo) > System.currentTimeMillis() + 14L * 24 * 3600 * 1000);

        // Builds the home screen from the intent the logo started, so it keeps that intent's
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());

        StartActivity startScreen = Robolectric.buildActivity(StartActivity.class, start).setup().get();
        startScreen.findViewById(R.id.start_bt).performClick();
        assertEquals(JunkActivity.class.getName(), shadowOf(startScreen).getNextStartedActivity().getComponent().getClassName());
        // The start button also clears the first-run flag.
        assertTrue(!AppPrefs.isFirstEnter(startScreen));
    }

    @Test
    public void fourthLaunchOpensTheFourthLaunchScreen() throws Exception {
        // With the counter at 3 and Wfxj off, the logo leads to the fourth-launch screen.
        AppPrefs.setSometime(RuntimeEnvironment.getApplication(), 3);
        AppPrefs.setWfxj(RuntimeEnvironment.getApplication(), false);
        LoGoActivity logo = Robolectric.buildActivity(LoGoActivity.class).setup().get();
        // Reading this intent right away keeps it out of waitForNext, which would otherwise return
        // it as the next screen.
        logo.findViewById(R.id.tv_privacypolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        Intent next = StartProgramRun.waitForNext(logo);
        assertEquals(FourthEnterAppActivity.class.getName(), next.getComponent().getClassName());

        FourthEnterAppActivity fourth = Robolectric.buildActivity(FourthEnterAppActivity.class, next).setup().get();
        fourth.findViewById(R.id.fourth_later).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());

        // Rating opens the store page over the home screen: the latest started comes first here.
        fourth = Robolectric.buildActivity(FourthEnterAppActivity.class, next).setup().get();
        // A fresh instance is used, so the queue holds only what the rate button starts.
        fourth.findViewById(R.id.fourth_rate).performClick();
        assertEquals("market://details?id=" + fourth.getPackageName(), shadowOf(fourth).getNextStartedActivity().getDataString());
        assertEquals(MainActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }
}
