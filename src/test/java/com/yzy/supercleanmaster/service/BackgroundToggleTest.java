/*
 * Checks that the toggle notification follows the toggle_on_cleaner and toggle_off_cleaner
 * broadcasts: it is absent after a plain service start, posted after the first broadcast and
 * removed after the second.
 */
package com.yzy.supercleanmaster.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundToggleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void settingsSwitchHidesAndShowsTheBar() {
        // Created and started with no other setup, the service posts no toggle notification.
        Robolectric.buildService(ServiceToggle.class).create().startCommand(0, 1);
        assertNull(shadowOf(nm).getNotification(ServiceToggle.NOTI_TOGGLE));
        app.sendBroadcast(new Intent("toggle_on_cleaner"));
        // Idling the main looper runs whatever receiver handles the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(nm).getNotification(ServiceToggle.NOTI_TOGGLE));
        app.sendBroadcast(new Intent("toggle_off_cleaner"));
        shadowOf(Looper.getMainLooper()).idle();
        // The off broadcast removes the notification under the same ID rather than leaving it
        // posted.
        assertNull(shadowOf(nm).getNotification(ServiceToggle.NOTI_TOGGLE));
    }
}
