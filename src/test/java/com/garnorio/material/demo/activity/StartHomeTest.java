/*
 * Tests MainActivity, the home screen, and ToolBoxActivity under Robolectric with the first-run
 * flag cleared. The tests check that each entry starts its screen and that the rings show RAM and
 * storage use. They also check that the back key leads to an exit dialog and that start-up
 * launches services, a dialog and a notification. Started activities and services are read from
 * the shadows' queues, and each read removes one intent, so every click is checked against a fresh
 * queue head.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.SetPassWordActivity;
import com.yzy.supercleanmaster.widget.circleprogress.MemoryUtils;
import com.yzy.supercleanmaster.widget.circleprogress.StorageSize;
import com.yzy.supercleanmaster.widget.circleprogress.StorageUtils;
import com.zennolix.dialog.ExitDialog;
import com.zennolix.dialog.FollowFacebookDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    private Context context;

    @Before
    public void notFirstRun() {
        context = RuntimeEnvironment.getApplication();
        // With the first-run flag set, the home screen starts StartActivity on creation (see
        // StartLaunchTest), and that intent would be the first one these tests read.
        AppPrefs.setFirstEnter(context, false);
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void ringsShowTheDevicesRamAndStorageUse() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000 MiB total and 1000 MiB available; the shift by 20 turns MiB into bytes.
        info.totalMem = 4000L << 20;
        info.availMem = 1000L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        MainActivity main = home();
        // Sixty rounds of a 50 ms sleep and 100 ms of main-looper time, about six virtual seconds,
        // let the background reads and the rings' animation settle before the texts are read.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        long total = MemoryUtils.getTotalMemory(context);
        long avail = MemoryUtils.getAvailableMemory(context);
        // The expected value is used over total as a truncated percent: for 4000 total and 1000
        // free, 3000 / 4000 * 100 = 75. It is computed from MemoryUtils, so the check holds
        // whatever the utilities report.
        assertEquals(String.valueOf((int) ((double) (total - avail) / total * 100)), text(main, R.id.tv_right_pro));
        StorageSize size = StorageUtils.getInternalStorageSize(context);
        StorageSize external = StorageUtils.getExternalStorageSize();
        // Storage use adds the external volume only when one is reported, and the capacity label
        // reads used/total in formatted sizes.
        long all = size.total + (external == null ? 0 : external.total);
        long free = size.free + (external == null ? 0 : external.free);
        assertEquals(String.valueOf((int) ((double) (all - free) / all * 100)), text(main, R.id.tv_left_pro));
        assertEquals(StorageUtils.formatSize(all - free) + "/" + StorageUtils.formatSize(all), text(main, R.id.pager_capacity));
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = home();
        // ids and screens are paired by index, and each click's intent is taken from the queue
        // before the next click.
        int[] ids = {R.id.junkfiles, R.id.phoneboost, R.id.toolbox, R.id.appmanager, R.id.filemanager,
                R.id.lframelayout_entercpu, R.id.eight};
        Class<?>[] screens = {JunkActivity.class, PhoneBoostActivity.class, ToolBoxActivity.class, ApkManagerActivity2.class,
                com.melvavio.localmedia.LocalMediaActivity.class, CPUCoolerActivity.class, SetPassWordActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Moving the GetTime preference two minutes (120,000 ms) past now makes the junk entry
        // open the result screen instead of the scan.
        AppPrefs.setGetTime(context, System.currentTimeMillis() + 120000);
        main.findViewById(R.id.junkfiles).performClick();
        assertEquals(ShowCleanActivity_Rub.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolboxEntriesOpenTheirScreens() {
        // Overlay permission is granted before the toolbox screen is built.
        ShadowSettings.setCanDrawOverlays(true);
        ToolBoxActivity toolbox = Robolectric.buildActivity(ToolBoxActivity.class).setup().get();
        int[] ids = {R.id.deep_clean, R.id.lf_cooler, R.id.spacecleaner_lf, R.id.lf_moveSDcard, R.id.app_frozen, R.id.lf_applock};
        Class<?>[] screens = {DeepCleanActivity.class, CPUCoolerActivity.class, com.melvavio.localmedia.LocalMediaActivity.class,
                MoveToSDCardActivity.class, AppFrozenActivity.class, SetPassWordActivity.class};
        for (int i = 0; i < ids.length; i++) {
            toolbox.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(toolbox).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void alertPageEnablesChargeMaster() {
        MainActivity main = home();
        assertEquals("Charge Master", text(main, R.id.pager_jinggao_tv));
        // The button on the alert page turns the clock setting on.
        main.findViewById(R.id.pager_jinggao_bt).performClick();
        assertTrue(AppPrefs.isClockOn(context));
    }

    @Test
    public void backShowsTheExitDialogWhoseExitGoesHome() {
        MainActivity main = home();
        // Calls onKeyDown directly with a back key-down event rather than dispatching it through
        // the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.exit).performClick();
        // The exit button starts an intent in the home category.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void startsItsServicesAndShowsDueReminders() {
        // FllowFb starts at 1, and the assertion below expects it to end past the current time
        // once the dialog has shown.
        AppPrefs.setFllowFb(context, 1);
        AppPrefs.setOnuse(context, 1);
        AppPrefs.setLockBol(context, true);
        AppPrefs.setXf(context, 0);
        MainActivity main = home();
        java.util.Set<String> services = new java.util.HashSet<String>();
        // Drains the application's started-service queue into a set, so the order of the services
        // and any extra services do not matter.
        for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.containsAll(java.util.Arrays.asList("com.ixmero.DaemonService", "com.yzy.supercleanmaster.service.ServiceToggle",
                "com.melvavio.applock.service.WatchDogService", "com.demo.floatwindowdemo.FloatWindowService")));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FollowFacebookDialog);
        assertTrue(AppPrefs.getFllowFb(context) > System.currentTimeMillis());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 666 must have been posted.
        assertTrue(shadowOf(nm).getNotification(666) != null);
    }
}
