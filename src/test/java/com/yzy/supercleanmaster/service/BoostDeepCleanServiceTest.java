package com.yzy.supercleanmaster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.BoostTestApps;
import com.garnorio.material.demo.activity.DeepCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BoostDeepCleanServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private MyAccessibilityService connect() {
        MyAccessibilityService service = Robolectric.buildService(MyAccessibilityService.class).create().get();
        service.onServiceConnected();
        return service;
    }

    @Test
    public void withTheServiceOnDeepCleanOpensEachAppsDetailsThenTheResult() throws Exception {
        BoostTestApps.install(context, "com.test.svc", 4096);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.test.svc", "com.test.svc.Sync");
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        connect();
        assertTrue(AppPrefs.isFz(context));
        final DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_deepboost_list);
        BoostTestApps.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        activity.findViewById(R.id.bt_deep).performClick();
        BoostTestApps.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.test.svc", details.getDataString());
        assertEquals(1, MyAccessibilityService.cleanMode);
        BoostTestApps.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepCleanActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("dejm", false));
        assertEquals(4, result.getLongExtra("juti1", 0));

        DeepCleanActivity shown = Robolectric.buildActivity(DeepCleanActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.result_content).getVisibility());
    }

    @Test
    public void inCleanModeItPressesForceStopThenConfirmsAndGoesBack() {
        MyAccessibilityService service = connect();
        MyAccessibilityService.cleanMode = 1;
        AccessibilityNodeInfo details = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo stop = AccessibilityNodeInfo.obtain();
        stop.setText("FORCE STOP");
        stop.setClickable(true);
        stop.setEnabled(true);
        shadowOf(details).addChild(stop);
        shadowOf(service).setRootInActiveWindow(details);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(stop).getPerformedActions());

        AccessibilityNodeInfo dialog = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ok.setViewIdResourceName("android:id/button1");
        shadowOf(dialog).addChild(ok);
        shadowOf(service).setRootInActiveWindow(dialog);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(ok).getPerformedActions());
        assertEquals(0, MyAccessibilityService.cleanMode);
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());
    }

}
