/*
 * Tests the whitelist screens against the WhitelistStore that both activities read and write under
 * the "baimingdan" type. The first test fills the store and opens IgnoreListActivity. It checks
 * that a tap removes one entry, that the delete-all menu empties the list and that the add button
 * opens BaimingdanActivity. The second test installs two user apps, one of them already stored,
 * and checks that the add screen lists only the other and stores it when tapped.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cyvelix.phonecleaner.R;
import com.ixmelia.db.WhitelistStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class JunkWhitelistTest {

    /**
     * Built on the test application, so the entries added here are the ones the activities read.
     */
    private final WhitelistStore store = new WhitelistStore(RuntimeEnvironment.getApplication());

    @Test
    public void ignoreListDeletesOneThenAllAndOpensTheAddScreen() {
        store.add("com.example.one", "One", "baimingdan");
        store.add("com.example.two", "Two", "baimingdan");
        store.add("com.example.three", "Three", "baimingdan");
        IgnoreListActivity activity = Robolectric.buildActivity(IgnoreListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_ignorelist);
        assertEquals(3, list.getAdapter().getCount());

        // A tap on row 0 deletes that entry from both the list and the store, leaving 2 of 3.
        list.performItemClick(null, 0, 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, store.getByType("baimingdan", "timesort").size());

        activity.onContextItemSelected(new RoboMenuItem(R.id.menu_deleteall));
        assertEquals(0, list.getAdapter().getCount());
        // Once the store is emptied, getByType returns null rather than an empty list.
        assertNull(store.getByType("baimingdan", "timesort"));

        activity.findViewById(R.id.main_add1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaimingdanActivity.class.getName(), next.getComponent().getClassName());
        // The add screen is opened with "kongzhi" set to 1; the default of 0 would fail the check
        // if the extra were missing.
        assertEquals(1, next.getIntExtra("kongzhi", 0));
    }

    @Test
    public void addScreenListsUserAppsAndAddsTheTappedOne() throws Exception {
        installUserApp("com.example.kept", "Kept");
        installUserApp("com.example.added", "Added");
        store.add("com.example.kept", "Kept", "baimingdan");
        BaimingdanActivity activity = Robolectric.buildActivity(BaimingdanActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_app);
        // The app list fills off the main thread, so up to 100 rounds of a 20 ms sleep and a
        // main-looper drain wait for the first row.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the app not yet in the store is listed.
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        // The tapped app leaves the list and joins the store, which now holds two entries.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(2, store.getByType("baimingdan", "timesort").size());
    }

    private void installUserApp(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only a path is set; no file is created there.
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
