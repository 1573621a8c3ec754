/*
 * Polls the foreground app every half second and shows a password prompt when a locked package
 * reaches the front. Two fields steer it: lockingPackage keeps the prompt from being shown again
 * for the app it was just shown for, and unlockedPackage, set from the unlock broadcast, lets one
 * app through until another app takes the front.
 */
package com.melvavio.applock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;

import com.melvavio.applock.LockScreenActivity;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.utils.RecentAppDetector;
import com.zennolix.dialog.LockScreenDialog;

/**
 * Watches which app is in front and asks for the lock password when a locked app comes up: as
 * LockScreenDialog over the app when this app may draw over others, else as LockScreenActivity.
 * The "com.example.applock" broadcast of a right answer lets that app through until it leaves the
 * front.
 */
public class WatchDogService extends Service {
    private static final long CHECK_INTERVAL = 500;

    private LockedAppStore lockedAppStore;
    private RecentAppDetector recentAppDetector;
    private Handler handler = new Handler();
    private LockScreenDialog lockDialog;
    /** The app a right answer let through. */
    private String unlockedPackage;
    /** The app the lock was last shown for, so it is not shown twice while it opens. */
    private String lockingPackage;

    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unlockedPackage = intent.getStringExtra("packName");
        }
    };

    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkFront();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lockedAppStore = new LockedAppStore(getApplicationContext());
        recentAppDetector = new RecentAppDetector(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps' broadcasts do
            // not reach it; older versions take no such flag.
            registerReceiver(unlockReceiver, new IntentFilter("com.example.applock"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unlockReceiver, new IntentFilter("com.example.applock"));
        }
        handler.post(checkTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        unregisterReceiver(unlockReceiver);
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private String frontPackage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the front app comes from RecentAppDetector; before it, from the top
            // activity of the first running task.
            return recentAppDetector.getRecentPackage();
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();
    }

    private void checkFront() {
        String front = frontPackage();
        if (front == null || front.length() == 0) {
            return;
        }
        // With our own screen in front, lockingPackage is cleared so the app is prompted again if
        // it returns still locked; unlockedPackage is kept, so an app unlocked through
        // LockScreenActivity passes when it comes back.
        if (front.equals(getPackageName())) {
            // Our own lock screen is in front.
            lockingPackage = null;
            return;
        }
        // Any other app in front ends the earlier unlock, so returning to that app asks again.
        if (!front.equals(unlockedPackage)) {
            unlockedPackage = null;
        }
        if (front.equals(unlockedPackage) || front.equals(lockingPackage)) {
            return;
        }
        // Past the checks above, the front app is remembered only if it is locked.
        lockingPackage = null;
        if (lockedAppStore.isLocked(front)) {
            lockingPackage = front;
            showLock(front);
        }
    }

    @SuppressWarnings("deprecation")
    private void showLock(String packName) {
        // The overlay needs the draw-over-apps permission, checked from API 23; without it, or on
        // older versions, LockScreenActivity is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            // One dialog is built and reused with only the guarded package changing; from Android
            // O overlays need TYPE_APPLICATION_OVERLAY, before it TYPE_PHONE.
            if (lockDialog == null) {
                lockDialog = new LockScreenDialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                lockDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE);
            }
            lockDialog.lockedPackage = packName;
            lockDialog.show();
        } else {
            Intent intent = new Intent(this, LockScreenActivity.class);
            // Started from a service, the activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packName", packName);
            startActivity(intent);
        }
    }
}
