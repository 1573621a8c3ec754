/*
 * Runs DaemonService against a mocked memory state and checks when it posts the memory reminder
 * under NOTI_MEMORY. memoryNinetyPercentUsed sets total memory to 1000 and available memory to 100
 * in the ActivityManager shadow. runDaemon creates and starts the service and drains the main
 * looper. Whether a reminder appears depends on the time stored through setNeicunTz, the level
 * picked in NotifiSettingActivity and the "show_neicun" preference.
 */
package com.ixmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.NotifiSettingActivity;
import com.garnorio.material.demo.activity.PhoneBoostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundReminderTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void memoryNinetyPercentUsed() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 1000;
        mi.availMem = 100;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    private void runDaemon() {
        // Each call builds a new service instance; startCommand delivers flags 0 and start id 1.
        Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
        // Runs what the service posted to the main looper so its notifications are in place before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memoryReminderPastItsTimeOpensBoost() {
        // A time one second in the past, so the reminder is due.
        long seeded = System.currentTimeMillis() - 1000;
        AppPrefs.setNeicunTz(app, seeded);
        runDaemon();
        Notification n = shadowOf(nm).getNotification(DaemonService.NOTI_MEMORY);
        assertNotNull(n);
        assertEquals(PhoneBoostActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // After posting, the stored time moves forward by more than REMIND_GAP from the seeded
        // value, which holds the next reminder back.
        assertTrue(AppPrefs.getNeicunTz(app) > seeded + DaemonService.REMIND_GAP);
        // The daemon also keeps the toggle-bar service alive.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theChosenMemoryLevelDecidesTheReminder() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 1000;
        // 350 of 1000 available means 65% in use, which lies between the two levels picked below.
        mi.availMem = 350;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        NotifiSettingActivity settings = Robolectric.buildActivity(NotifiSettingActivity.class).setup().get();
        settings.findViewById(R.id.memshezhi).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mem_rb70).performClick();
        runDaemon();
        // At mem_rb70 the 65% use brings no reminder.
        assertNull(shadowOf(nm).getNotification(DaemonService.NOTI_MEMORY));
        settings.findViewById(R.id.memshezhi).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mem_rb60).performClick();
        runDaemon();
        // At mem_rb60 the same use brings one; no time was seeded in this test, so the unset
        // stored time counts as due.
        assertNotNull(shadowOf(nm).getNotification(DaemonService.NOTI_MEMORY));
    }

    @Test
    public void noReminderBeforeItsTimeOrWhenSwitchedOff() {
        // One minute ahead, so not yet due.
        AppPrefs.setNeicunTz(app, System.currentTimeMillis() + 60000);
        runDaemon();
        assertNull(shadowOf(nm).getNotification(DaemonService.NOTI_MEMORY));
        AppPrefs.setNeicunTz(app, 0);
        // The time is due again, but a show_neicun value of 1 switches the reminder off.
        app.getSharedPreferences("showbar_neicun", 0).edit().putInt("show_neicun", 1).commit();
        runDaemon();
        assertNull(shadowOf(nm).getNotification(DaemonService.NOTI_MEMORY));
    }
}
