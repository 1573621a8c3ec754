/*
 * Tests PhoneBoostActivity after a scan of two installed apps, one of them whitelisted. scan
 * installs a 12 MB and a 2 MB app and whitelists the second. It sets usage-stats access as asked,
 * launches with the "xuniboolean" extra, and waits until the bt_clean2 button shows. The tests
 * cover the boost and its result screen, the usage-access dialog that comes first when access is
 * denied, opening an app's details from a row, and the popup menu's floating-window and auto-boost
 * entries.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.demo.floatwindowdemo.FloatWindowService;
import com.ixmelia.db.WhitelistStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoostPhoneTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Shared setup for every test. usageAccess picks MODE_ALLOWED or MODE_IGNORED for this app's
     * usage-stats op.
     */
    private PhoneBoostActivity scan(boolean usageAccess) throws Exception {
        // The two APKs hold 12 and 2 MiB, and the expected 14 MiB total is their sum, so the
        // whitelisted app's size is counted too.
        BoostTestApps.install(context, "com.test.a.boostme", 12 * 1024 * 1024);
        BoostTestApps.install(context, "com.test.z.keepme", 2 * 1024 * 1024);
        // Only com.test.z.keepme goes on the whitelist, so com.test.a.boostme is the app expected
        // to be stopped.
        new WhitelistStore(context).add("com.test.z.keepme", "keepme", "baimingdan");
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(),
                usageAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        Intent intent = new Intent(context, PhoneBoostActivity.class).putExtra("xuniboolean", true);
        final PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        // The scan ends off the main thread, and bt_clean2 showing marks its end. waitFor does not
        // fail on timeout, so callers' assertions catch a scan that never finished.
        BoostTestApps.waitFor(() -> activity.findViewById(R.id.bt_clean2).isShown());
        return activity;
    }

    @Test
    public void boostStopsTheSelectedAppsButNotTheWhitelistedOneAndShowsTheFreedMemory() throws Exception {
        final PhoneBoostActivity activity = scan(true);
        // 14 * 1024 * 1024 is 14,680,064 bytes.
        assertEquals(14 * 1024 * 1024, activity.cleanedMemory);
        // The label shows whole megabytes: 14,680,064 / 1024 / 1024 = 14.
        assertEquals("14", ((TextView) activity.findViewById(R.id.tv_neicun)).getText().toString());

        // tap sends real down and up touch events to the middle of the view, after checking it is
        // shown and has a non-zero width, so the view's hit area is exercised.
        BoostTestApps.tap(activity.findViewById(R.id.bt_clean1));
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        BoostTestApps.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The shadow keeps only the last package passed to killBackgroundProcesses, and here that
        // is the non-whitelisted app.
        assertEquals("com.test.a.boostme",
                shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowCleanActivity_Rom.class.getName(), result.getComponent().getClassName());
        // The "juti" extra holds kilobytes: 14 MiB is 14 * 1024 = 14,336.
        assertEquals(14 * 1024, result.getIntExtra("juti", 0));
        ShowCleanActivity_Rom shown = Robolectric.buildActivity(ShowCleanActivity_Rom.class, result).setup().get();
        // The figure and its unit sit in two TextViews, so they are joined before the comparison.
        assertEquals("14MB", ((TextView) shown.findViewById(R.id.tv_jieguo)).getText().toString()
                + ((TextView) shown.findViewById(R.id.tv_jieguo_rub_danwei)).getText());
        // the boost cooldown: two minutes (read back as a float, so only to about a minute)
        assertEquals(System.currentTimeMillis() + 120 * 1000, AppPrefs.getTimeTwo(context), 70 * 1000.0);
    }

    @Test
    public void withoutUsageAccessBoostFirstOffersTheSettingsThenCleansOnCancel() throws Exception {
        final PhoneBoostActivity activity = scan(false);
        // performClick skips the touch path that tap uses, which is enough here because only the
        // dialog's appearance is checked.
        activity.findViewById(R.id.bt_clean2).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Nothing has been stopped while the dialog waits for an answer.
        assertNull(shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());

        // Cancelling the offer to open settings still goes on to clean.
        ask.findViewById(R.id.bt_cancel1).performClick();
        BoostTestApps.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.test.a.boostme",
                shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    @Test
    public void aRowOpensTheAppDetailsToStopIt() throws Exception {
        PhoneBoostActivity activity = scan(true);
        ListView list = activity.findViewById(R.id.lv_boost_list);
        // Row 0 belongs to com.test.a.boostme, as the details URI checked below confirms.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_boost_forcestop).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details screen is addressed with a package: URI naming the app to stop.
        assertEquals("package:com.test.a.boostme", details.getDataString());
    }

    @Test
    public void theMenuSwitchesTheFloatingWindowAndOpensAutoBoost() throws Exception {
        PhoneBoostActivity activity = scan(true);
        // The button opens a PopupWindow, which the shadow application records as its latest.
        activity.findViewById(R.id.phone_poppp).performClick();
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.pop_xuanfu).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.xuanfu_on)).setChecked(true);
        // Turning the switch on leaves AppPrefs.getXf at 0 and starts FloatWindowService.
        assertEquals(0, AppPrefs.getXf(context));
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // The same popup content view is reused for the second menu entry.
        menu.findViewById(R.id.pop_autoboost).performClick();
        Intent auto = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoBoostActivity.class.getName(), auto.getComponent().getClassName());

        AutoBoostActivity autoBoost = Robolectric.buildActivity(AutoBoostActivity.class, auto).setup().get();
        // After this click the auto-clean preference reads false.
        autoBoost.findViewById(R.id.aotu_clean_ls).performClick();
        assertFalse(AppPrefs.isAutoClean(context));
    }
}
