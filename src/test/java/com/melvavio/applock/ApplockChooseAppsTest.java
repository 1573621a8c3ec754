/*
 * Checks the app-lock manager's list of user apps: tapping a row locks or unlocks that app, and
 * both the watchdog service and the isLockBol flag follow whether an app is locked. userTab
 * installs one app and waits until MainLockActivity's first fragment has filled its list. Each
 * test then taps row 1. Without usage-stats access, a tap shows a guide dialog instead.
 */
package com.melvavio.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.service.WatchDogService;
import com.zennolix.dialog.AlertInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplockChooseAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs a user app and opens the manager's user tab once the app list has loaded. */
    private ListView userTab() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);

        MainLockActivity a = Robolectric.buildActivity(MainLockActivity.class).setup().get();
        ListView list = null;
        // The list fills off the main thread, so the loop sleeps 20 ms and drains the main looper
        // up to 100 times, about two seconds, until the first fragment's list has an adapter.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = (ListView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_app);
        }
        // Two rows are expected; row 1 is the installed app, as the lock checks in the tests show.
        assertEquals(2, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void tappingAnAppLocksItAndRunsTheWatchdogWhileAnyAppIsLocked() throws Exception {
        ListView list = userTab();
        ListAdapter adapter = list.getAdapter();

        // performItemClick needs a row view, so the adapter builds a fresh one for position 1.
        list.performItemClick(adapter.getView(1, null, list), 1, 0);
        assertTrue(new LockedAppStore(app).isLocked("com.example.game"));
        assertEquals(WatchDogService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppPrefs.isLockBol(app));

        // A second tap on the same row unlocks it; with no app left locked, the watchdog is
        // stopped and the flag cleared.
        list.performItemClick(adapter.getView(1, null, list), 1, 0);
        assertFalse(new LockedAppStore(app).isLocked("com.example.game"));
        assertEquals(WatchDogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPrefs.isLockBol(app));
    }

    @Test
    public void withoutUsageAccessATapShowsTheGuideAndLocksNothing() throws Exception {
        // The mode is set before the screen is built, so usage access is already denied when the
        // tap is handled.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ListView list = userTab();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertInfoDialog);
        assertFalse(new LockedAppStore(app).isLocked("com.example.game"));
    }
}
