/*
 * Drives the charge lock screen with broadcasts. A sticky battery-changed intent sets the charging
 * state and level. A screen-on broadcast lets the running service decide whether to start the lock
 * activity, and the test then builds that activity from the started intent. Setup turns the clock
 * preference on, reports charging and creates the service before each test, so each test changes
 * one condition and watches the screen open, close or stay shut.
 */
package com.melvavio.chargelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.ixmero.MyService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundChargeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The broadcast is sticky, so a receiver registered later still gets the last state. Level 57
     * of scale 100 is the value the wave view is expected to show. Idling the main looper delivers
     * the broadcast before the caller asserts anything.
     */
    private void battery(int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the activity intent started in response, or null when nothing was started; the last
     * test relies on that null.
     */
    private Intent screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Before
    public void chargingWithTheServiceRunning() {
        AppPrefs.setClockOn(app, true);
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        // The service is created after the sticky battery broadcast, so a battery receiver it
        // registers at creation gets the charging state straight away.
        Robolectric.buildService(MyService.class).create();
    }

    @Test
    public void screenOnWhileChargingOpensTheLockScreenAndUnplugClosesIt() {
        Intent lock = screenOn();
        assertEquals(ChargeLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        ChargeLockScreenActivity screen = Robolectric.buildActivity(ChargeLockScreenActivity.class, lock).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(57, ((WaveView) screen.findViewById(R.id.wv_charge)).getProgress());
        // The charge lock switch also turns on the auto-boost, which sets its next time.
        assertTrue(AppPrefs.getGautoti(app) > System.currentTimeMillis());
        // The unplug broadcast alone is expected to finish the open screen, with no user action.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void swipeToTheLeftPageCloses() {
        ChargeLockScreenActivity screen = Robolectric.buildActivity(ChargeLockScreenActivity.class, screenOn()).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewpager1)).setCurrentItem(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenOrSwitchedOffOrUnpluggedOpensNothing() {
        // A clock-screen-show time one minute in the future is enough to keep the screen from
        // opening. Resetting it to 0 before the next check leaves the switch as the only cause.
        AppPrefs.setClockScreenShow(app, System.currentTimeMillis() + 60000);
        assertNull(screenOn());
        AppPrefs.setClockScreenShow(app, 0);
        AppPrefs.setClockOn(app, false);
        assertNull(screenOn());
        AppPrefs.setClockOn(app, true);
        // Each condition is cleared before the next one is set, so every null result comes from
        // exactly one cause.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertNull(screenOn());
    }
}
