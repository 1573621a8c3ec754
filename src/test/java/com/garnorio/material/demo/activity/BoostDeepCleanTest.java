/*
 * Tests DeepCleanActivity against apps that the shadow ActivityManager reports as running
 * services. The first test lists one such app and checks that cleaning without the accessibility
 * service only opens AccessibilityDialog. The second sets the Fz preference, presses clean twice
 * with the progress dialog cancelled in between, and collects every started activity. It expects
 * one app-details screen per app and then a result launch. The third opens the activity in result
 * mode, with the "dejm" extra, and checks the rating prompt and what its "not now" button does.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.zennolix.dialog.AccessibilityDialog;
import com.zennolix.dialog.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostDeepCleanTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theScanListsAppsWithRunningServicesAndCleaningAsksForTheServiceFirst() throws Exception {
        // The package behind the running service is installed as well as reported as running.
        BoostTestApps.install(context, "com.test.busy", 1024);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.test.busy", "com.test.busy.Sync");
        // setServices replaces the whole running-service list, so com.test.busy's Sync service is
        // the only one reported.
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        final DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_deepboost_list);
        BoostTestApps.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        activity.findViewById(R.id.bt_deep).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccessibilityDialog);
        // The deep-clean count is still 0 because the tap stopped at the dialog.
        assertEquals(0, AppPrefs.getDeepCanClean(context));
    }

    @Test
    public void cleanPressedAgainAfterTheProgressWasClosedCleansEachAppOnceAndOpensTheResult() throws Exception {
        // Each of the two apps gets one running Sync service, so both should be listed.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : Arrays.asList("com.test.one", "com.test.two")) {
            BoostTestApps.install(context, pkg, 1024);
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = new ComponentName(pkg, pkg + ".Sync");
            services.add(running);
        }
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(services);
        // In the first test, which does not set this, the clean tap stops at AccessibilityDialog.
        // Here the tap is expected to start cleaning.
        AppPrefs.setFz(context, true);
        final DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_deepboost_list);
        BoostTestApps.waitFor(() -> list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.bt_deep).performClick();
        // a touch outside closes the progress, and the cleaning goes on
        ShadowDialog.getLatestDialog().cancel();
        // A second press while cleaning is under way must not start it again. The test expects two
        // details screens, not four.
        activity.findViewById(R.id.bt_deep).performClick();
        final List<Intent> opened = new ArrayList<>();
        BoostTestApps.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains the
            // queue and opened keeps the intents gathered across polls.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                opened.add(next);
            }
            // Three launches means two app-details screens plus the result screen.
            return opened.size() == 3;
        });
        assertEquals(3, opened.size());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.get(0).getAction());
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.get(1).getAction());
        // The result launch carries dejm=true, the same extra the third test uses to open the
        // result view.
        assertTrue(opened.get(2).getBooleanExtra("dejm", false));
    }

    @Test
    public void fromTheThirdResultItAsksForARatingAndNotNowOpensTheFeedbackDialog() {
        // The stored count starts at 2 before this result launch, and the rating layout is
        // expected to show.
        AppPrefs.setFiveXing(context, 2);
        Intent result = new Intent(context, DeepCleanActivity.class).putExtra("dejm", true);
        DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_5start).getVisibility());

        activity.findViewById(R.id.start5_lbno).performClick();
        // 5 * 24 * 3600 * 1000L is 432,000,000 ms, five days. The L makes the product a long, and
        // the check allows 5000 ms of slack.
        assertEquals(System.currentTimeMillis() + 5 * 24 * 3600 * 1000L, AppPrefs.getPinfen(context), 5000.0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }
}
