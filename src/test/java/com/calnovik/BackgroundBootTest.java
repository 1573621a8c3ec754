/*
 * Checks what a boot broadcast starts: MyService and WjjActivity always, and MainActivity as well
 * once the AppPrefs flag set by setBool is true. Each test idles the main looper so the receiver
 * has run before the started intents are read.
 */
package com.calnovik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.utils.AppPrefs;
import com.garnorio.material.demo.activity.MainActivity;
import com.garnorio.material.demo.activity.WjjActivity;
import com.ixmero.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundBootTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String next() {
        // Each call takes the intent it returns off the shadow's record, so repeated calls step
        // through the started activities.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bootStartsTheKeepAliveService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WjjActivity.class.getName(), next());
    }

    @Test
    public void autoStartSettingOpensMainToo() {
        AppPrefs.setBool(app, true);
        // The flag is set before the broadcast, since the receiver reads it on boot.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The last started comes out first.
        assertEquals(WjjActivity.class.getName(), next());
        assertEquals(MainActivity.class.getName(), next());
    }
}
