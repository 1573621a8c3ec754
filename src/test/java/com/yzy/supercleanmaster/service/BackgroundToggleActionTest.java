/*
 * Checks that the boost button in the toggle notification opens the boost screen. The
 * notification's RemoteViews are inflated into a real view tree so the button can be clicked and
 * the started activity read.
 */
package com.yzy.supercleanmaster.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.PhoneBoostActivity;
import com.ixmero.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundToggleActionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void toggleBarBoostButtonOpensBoost() {
        // commit writes synchronously, so b_low is stored as 0 before either service is created.
        app.getSharedPreferences("battery_low", 0).edit().putInt("b_low", 0).commit();
        Robolectric.buildService(MyService.class).create();
        // Here the toggle notification is expected after the start, because MyService was created
        // and b_low set first; a bare start gives no notification in the other toggle test.
        Robolectric.buildService(ServiceToggle.class).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(ServiceToggle.NOTI_TOGGLE);
        // apply inflates the notification layout under a new FrameLayout, so its buttons can be
        // clicked directly.
        n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.noti_toggle_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhoneBoostActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
