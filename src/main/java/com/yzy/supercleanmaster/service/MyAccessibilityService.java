package com.yzy.supercleanmaster.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;

/**
 * Deep clean's helper: once the user turns it on, it presses "Force stop" and then the confirm
 * button on each app details screen that DeepCleanActivity opens.
 */
public class MyAccessibilityService extends AccessibilityService {

    /**
     * 1 while DeepCleanActivity has opened an app's details screen for this service to stop the
     * app; set back to 0 once that app is done.
     */
    public static int cleanMode = 0;

    private boolean forceStopPressed;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // DeepCleanActivity reads this flag to run the clean instead of asking for the service.
        AppPrefs.setFz(getApplicationContext(), true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppPrefs.setFz(getApplicationContext(), false);
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (cleanMode != 1) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (forceStopPressed) {
            // The confirm dialog's positive button.
            AccessibilityNodeInfo confirm = find(root, null, "android:id/button1");
            if (confirm != null) {
                confirm.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                finishApp();
            }
            return;
        }
        AccessibilityNodeInfo button = find(root, getString(R.string.force_stop), null);
        if (button != null) {
            while (!button.isClickable() && button.getParent() != null) {
                button = button.getParent();
            }
            if (button.isEnabled()) {
                button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                forceStopPressed = true;
            } else {
                // A disabled button means the app is already stopped.
                finishApp();
            }
        }
    }

    /**
     * The first node, depth first, whose text is the given text (in any case) or whose view id is
     * the given id.
     */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String text, String viewId) {
        if (node == null) {
            return null;
        }
        if (viewId != null && viewId.equals(node.getViewIdResourceName())
                || text != null && node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), text, viewId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Leaves the details screen and waits for DeepCleanActivity to open the next one.
     */
    private void finishApp() {
        forceStopPressed = false;
        cleanMode = 0;
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    @Override
    public void onInterrupt() {
    }
}
