/*
 * Drives WatchDogService with usage stats from the UsageStatsManager shadow and checks when a
 * locked app gets covered. Without the overlay permission LockScreenActivity covers it, and with
 * the permission LockScreenDialog does. front makes a package the most recently used and lets one
 * second of main-looper time pass so the watchdog checks it. assertClockStopped makes sure a
 * screen's ClockThread has ended. An app let through after the right password stays unlocked until
 * another app comes to the front.
 */
package com.melvavio.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.service.WatchDogService;
import com.zennolix.dialog.LockScreenDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplockWatchDogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts at 1000 and only grows, so each call to front makes its package the latest used.
     */
    private long time = 1000;

    private void front(String pkg) {
        time += 1000;
        // The wide first and last time stamps keep the entry inside the queried window; only the
        // last-used time tells the entries apart.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setLastTimeUsed(time).build());
        // One second of main-looper time lets the watchdog's next check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertClockStopped(Class<?> screen) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Clock threads are found by class name: the screen class followed by $ClockThread.
            if (thread.getClass().getName().equals(screen.getName() + "$ClockThread")) {
                // Waits up to one second for the thread to end before asserting; with no matching
                // thread the method passes.
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void lockedAppInFrontAsksForThePasswordAndARightAnswerLetsItThrough() throws Exception {
        new LockedAppStore(app).add("com.example.game");
        AppPrefs.setAppLockPassword(app, "1234");
        Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);

        front("com.example.game");
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // packName tells the lock screen which app it covers.
        assertEquals("com.example.game", lock.getStringExtra("packName"));

        // The app's own package comes to the front while the lock screen shows.
        front(app.getPackageName());
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        LockScreenActivity screen = controller.get();
        for (int id : new int[] {R.id.lockscreen_num_1, R.id.lockscreen_num_2, R.id.lockscreen_num_3, R.id.lockscreen_num_4}) {
            screen.findViewById(id).performClick();
        }
        assertTrue(screen.isFinishing());
        // Destroying the screen must end its clock thread.
        controller.pause().stop().destroy();
        assertClockStopped(LockScreenActivity.class);

        front("com.example.game");
        // Just unlocked, the game comes back without a lock.
        assertNull(shadowOf(app).getNextStartedActivity());
        front("com.example.other");
        front("com.example.game");
        // Once another app has been in front, the game is locked again.
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheOverlayPermissionTheLockShowsOverTheApp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        new LockedAppStore(app).add("com.example.game");
        // A two-digit password, so two presses finish the entry.
        AppPrefs.setAppLockPassword(app, "12");
        Robolectric.buildService(WatchDogService.class).create();
        front("com.example.game");
        LockScreenDialog dialog = (LockScreenDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.lockscreen_num_1).performClick();
        dialog.findViewById(R.id.lockscreen_num_2).performClick();
        assertFalse(dialog.isShowing());
        // With the dialog, no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once it is dismissed, Recents no longer sends the user home and the clock stops.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertClockStopped(LockScreenDialog.class);

        // Shown again, it watches Home again.
        front("com.example.other");
        front("com.example.game");
        assertTrue(dialog.isShowing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        // The Home key reason sends the user to the home screen and dismisses the dialog.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(dialog.isShowing());
    }
}
