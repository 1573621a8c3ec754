/*
 * Tests CPUCoolerActivity with two small installed apps and usage-stats access denied. setUp
 * pauses the choreographer so animation frames only advance with the looper clock, points the
 * video list at a closed local port, and installs the apps. start launches the activity with a
 * "cpu_where" extra. The first test waits for both apps to be listed, presses cool down, and
 * checks which app was stopped, the stored cooldown time and the count shown. The second test
 * starts inside a stored cooldown and checks that the result shows at once and that back leads to
 * ToolBoxActivity.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostCpuCoolerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // frames only as the clock moves, so the endless scan animation waits for it
        ShadowChoreographer.setPaused(true);
        // With frames 16 ms apart, each 50 ms that waitFor idles the main looper runs about three
        // frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // the video list goes to a closed local port instead of its server
        context.getSharedPreferences("videolist", 0).edit().putString("server", "http://127.0.0.1:1").commit();
        // Each APK file is only 1024 bytes. This test checks the list count and the stopped
        // package, not sizes.
        BoostTestApps.install(context, "com.test.hot.one", 1024);
        BoostTestApps.install(context, "com.test.hot.two", 1024);
        // This denies the usage-stats op to this app's own uid and package, so a check of that op
        // reports MODE_IGNORED.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    /**
     * The first test passes 1 and the second passes 2. With 2, back opens ToolBoxActivity.
     */
    private CPUCoolerActivity start(int from) {
        Intent intent = new Intent(context, CPUCoolerActivity.class).putExtra("cpu_where", from);
        return Robolectric.buildActivity(CPUCoolerActivity.class, intent).setup().get();
    }

    @Test
    public void theCoolerListsTheAppsAndCoolingDownStopsThem() throws Exception {
        final CPUCoolerActivity activity = start(1);
        final ListView list = activity.findViewById(R.id.cpu_listview);
        // The list fills after setup returns, so the test polls until both installed apps appear.
        BoostTestApps.waitFor(() -> list.getAdapter().getCount() == 2);
        // Outside a cooldown temp_top is visible. The second test expects INVISIBLE once a
        // cooldown is stored.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.temp_top).getVisibility());

        activity.findViewById(R.id.bt_cooldown).performClick();
        final ActivityManager am = context.getSystemService(ActivityManager.class);
        // The shadow ActivityManager stays null until killBackgroundProcesses is called, and then
        // holds only the last package passed to it.
        BoostTestApps.waitFor(() -> shadowOf(am).getBackgroundPackage() != null);
        assertEquals("com.test.hot.two", shadowOf(am).getBackgroundPackage());
        // The stored cooldown end should be about 300000 ms (5 minutes) from now. The 2000 ms
        // delta covers the time the test itself took.
        assertEquals(System.currentTimeMillis() + 300000, AppPrefs.getCoolert(context), 2000.0);
        // the stopping thread can end before the result message queued by the tap has run
        shadowOf(Looper.getMainLooper()).idle();
        // parseInt throws if tv_jieguo holds anything but a plain integer. The check that follows
        // accepts any count from 1 to 3.
        int cooled = Integer.parseInt(((android.widget.TextView) activity.findViewById(R.id.tv_jieguo)).getText().toString());
        assertTrue(cooled >= 1 && cooled <= 3);
    }

    @Test
    public void withinTheCooldownItShowsTheResultAndBackGoesWhereItCameFrom() throws Exception {
        // Storing an end time 5 minutes ahead before launch makes the activity start inside the
        // cooldown.
        AppPrefs.setCoolert(context, System.currentTimeMillis() + 300000);
        final CPUCoolerActivity activity = start(2);
        // veryclean turns visible after setup returns, so the test polls for it.
        BoostTestApps.waitFor(() -> activity.findViewById(R.id.veryclean).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.temp_top).getVisibility());

        // onKeyDown is called directly, so the back handling is exercised without dispatching a
        // real key event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolBoxActivity.class.getName(), back.getComponent().getClassName());
        // The mask test passes whatever other flags are set, as long as FLAG_ACTIVITY_CLEAR_TOP is
        // present.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
