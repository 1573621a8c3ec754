/*
 * Drives the floating RAM ball under Robolectric. FloatWindowService shows or hides the ball by
 * the foreground package. Touches on FloatWindowSmallView either release it on the rocket to
 * clean, release it at an edge to open FloatAnimationActivity's menu, or meet the usage-access
 * prompt. setUp clears FloatWindowManager's static state and fixes the memory figures, so the
 * ball's text is known in advance.
 */
package com.demo.floatwindowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.cyvelix.phonecleaner.R;
import com.demo.floatanimation.material.SubActionButton;
import com.zennolix.dialog.SmallViewPermissionDialog;
import com.garnorio.material.demo.activity.CPUCoolerActivity;
import com.garnorio.material.demo.activity.DeepCleanActivity;
import com.garnorio.material.demo.activity.ShowCleanActivity_Rub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

	private Application app;
	private ActivityManager am;

	@Before
	public void setUp() throws Exception {
		// FloatWindowManager keeps its windows and system services in statics.
		for (Field f : FloatWindowManager.class.getDeclaredFields()) {
			// Primitive statics are skipped because set(null, null) can't store null in them.
			// Every reference static goes back to null, so nothing shown by an earlier test
			// carries over.
			if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		app = RuntimeEnvironment.getApplication();
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The usage-stats app op is ignored, so the app has no usage access in any test.
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
				AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		// 75.5 % of MemTotal in use, between two whole numbers, so the ball reads 75 however large MemTotal is
		BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"));
		// MemTotal is taken as the first line of /proc/meminfo on the machine running the test,
		// digits only, in kB.
		long totalKb = Long.parseLong(r.readLine().replaceAll("\\D+", ""));
		r.close();
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Available memory is 49/200 of the total: with 4000 kB, that is 4096000 bytes, of which
		// 1003520 are free, so 75.5 % is used.
		mi.availMem = totalKb * 1024 * 49 / 200;
		shadowOf(am).setMemoryInfo(mi);
		// without usage access the first touch asks for it once; that prompt is behind us
		AppPrefs.setAlnsd(app, false);
	}

	@Test
	public void ballShowsRamOverHomeScreenAndGoesWithIt() throws Exception {
		ShadowSettings.setCanDrawOverlays(true);
		// A launcher for the home intent, whose package is then made the top task, so the service
		// sees the home screen.
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.home";
		home.activityInfo.name = "com.example.home.Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		setTopPackage("com.example.home");
		ServiceController<FloatWindowService> service =
				Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);

		// The service checks the top task on its timer, hence the wait.
		waitFor(FloatWindowManager::isSmallWindowShown);
		TextView percent = (TextView) FloatWindowManager.smallWindow.findViewById(R.id.percent);
		assertEquals("75", percent.getText().toString());
		// The first show also starts the guide screen and leaves the float-guide flag false.
		assertEquals(FloatGuideFirstActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppPrefs.isFloatG(app));

		// Another top package makes the next check remove the ball.
		setTopPackage("com.example.other");
		waitFor(() -> !FloatWindowManager.isSmallWindowShown());
		assertFalse(FloatWindowManager.isSmallWindowShown());
		service.destroy();
	}

	@Test
	public void releaseOnRocketStopsBackgroundAppsAndShowsResult() throws Exception {
		// An installed package with an APK path, which the rocket release is expected to stop; the
		// shadow later reports it as the background package that was killed.
		PackageInfo victim = new PackageInfo();
		victim.packageName = "com.example.victim";
		victim.applicationInfo = new ApplicationInfo();
		victim.applicationInfo.packageName = victim.packageName;
		victim.applicationInfo.publicSourceDir = "/data/app/victim.apk";
		shadowOf(app.getPackageManager()).installPackage(victim);
		FloatWindowManager.showSmallWindow(app);
		FloatWindowSmallView ball = FloatWindowManager.smallWindow;
		int w = screen().getWidth(), h = screen().getHeight();
		int y = h / 2 + DisplayUtils.getStatusBarHeight(app);

		// The drag starts near the right edge, a quarter of the way down, and ends at the centre
		// column, at half the height plus the status bar, which is the release point this test
		// uses for the rocket.
		touch(ball, MotionEvent.ACTION_DOWN, w - 10, h / 4);
		touch(ball, MotionEvent.ACTION_MOVE, w / 2, y);
		touch(ball, MotionEvent.ACTION_UP, w / 2, y);

		// The result dialog appears once the clean finishes off the main thread.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirstCleanDialog);
		FirstCleanDialog result = (FirstCleanDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) result.findViewById(R.id.test_one)).getText().toString().endsWith("RAM freed"));
		assertEquals("com.example.victim", shadowOf(am).getBackgroundPackage());
		// After a clean, both stored times lie in the future.
		assertTrue(AppPrefs.getWarnDeep(app) > System.currentTimeMillis());
		assertTrue(AppPrefs.getFloatTime(app) > System.currentTimeMillis());
		// The dialog closes itself after a delay. waitFor alone doesn't fail, so the state is
		// asserted next.
		waitFor(() -> !result.isShowing());
		assertFalse(result.isShowing());
	}

	@Test
	public void firstTouchWithoutUsageAccessAsksForItOnce() {
		AppPrefs.setAlnsd(app, true);
		FloatWindowManager.showSmallWindow(app);
		// The prompt shows on touch down, before any release.
		touch(FloatWindowManager.smallWindow, MotionEvent.ACTION_DOWN, 300, 100);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof SmallViewPermissionDialog && ask.isShowing());
		ask.findViewById(R.id.no).performClick();
		assertFalse(ask.isShowing());
		// After declining, the release opens nothing and the prompt flag is cleared, so the prompt
		// isn't shown again.
		touch(FloatWindowManager.smallWindow, MotionEvent.ACTION_UP, 300, 100);
		assertFalse(AppPrefs.isAlnsd(app));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void releaseAtEdgeOpensMenuWhoseItemsOpenTools() throws Exception {
		FloatWindowManager.showSmallWindow(app);
		int w = screen().getWidth();
		// Down and up at one spot near the right edge, with no drag, opens the menu; float_right 1
		// marks the right side.
		touch(FloatWindowManager.smallWindow, MotionEvent.ACTION_DOWN, w - 10, 100);
		touch(FloatWindowManager.smallWindow, MotionEvent.ACTION_UP, w - 10, 100);
		Intent menu = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatAnimationActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(1, menu.getIntExtra("float_right", -1));
		// The boost view inside the ball opens DeepCleanActivity directly.
		FloatWindowManager.smallWindow.findViewById(R.id.iv_float_boost_omni).performClick();
		assertEquals(DeepCleanActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// The menu is built from the captured intent. Item 1 is the CPU tool, which starts with
		// cpu_where 1 and finishes the menu.
		FloatAnimationActivity activity = openMenu(menu);
		menuItems(activity).get(1).performClick();
		Intent cpu = shadowOf(app).getNextStartedActivity();
		assertEquals(CPUCoolerActivity.class.getName(), cpu.getComponent().getClassName());
		assertEquals(1, cpu.getIntExtra("cpu_where", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuOpensResultsWhileRecentCleansHold() throws Exception {
		long now = System.currentTimeMillis();
		// Both times lie ahead of now, which this test treats as cleans still holding: junk then
		// opens the result screen, and boost opens DeepCleanActivity with dejm true. float_right 0
		// puts the menu on the left.
		AppPrefs.setGetTime(app, now + 120000);
		AppPrefs.setDeepCanClean(app, now + 600000);
		Intent left = new Intent(app, FloatAnimationActivity.class).putExtra("float_right", 0);

		menuItems(openMenu(left)).get(3).performClick();
		assertEquals(ShowCleanActivity_Rub.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		menuItems(openMenu(left)).get(2).performClick();
		Intent deep = shadowOf(app).getNextStartedActivity();
		assertEquals(DeepCleanActivity.class.getName(), deep.getComponent().getClassName());
		assertTrue(deep.getBooleanExtra("dejm", false));
	}

	private FloatAnimationActivity openMenu(Intent intent) throws Exception {
		FloatAnimationActivity activity = Robolectric.buildActivity(FloatAnimationActivity.class, intent).setup().get();
		// The items arrive asynchronously; a count of four means all are in place.
		waitFor(() -> menuItems(activity).size() == 4);
		return activity;
	}

	/** The menu's items in the order the screen adds them: settings, cpu, boost, junk. */
	private static List<View> menuItems(FloatAnimationActivity activity) {
		List<View> items = new ArrayList<View>();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof SubActionButton) {
				// Each SubActionButton wraps its clickable item as its first child.
				items.add(((ViewGroup) content.getChildAt(i)).getChildAt(0));
			}
		}
		return items;
	}

	private void setTopPackage(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		// The shadow's running tasks become this single task, whose top activity is in package
		// pkg.
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	@SuppressWarnings("deprecation")
	private android.view.Display screen() {
		return ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	private static void touch(View view, int action, float x, float y) {
		// The down and event times are 0. The event goes straight to the view rather than through
		// a window, and it is recycled after dispatch.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The ball's timer, loaders and delays run on their own threads and post to the main looper. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds. Each round sleeps in real time, then
		// advances the looper clock by the same amount.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
