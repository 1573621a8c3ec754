package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

/** Apps the boost tests install, a tap, and a wait for the screens' worker threads. */
public class BoostTestApps {

    /** Installs a package whose APK file holds the given number of bytes. */
    public static void install(Context context, String pkg, long apkBytes) throws Exception {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        RandomAccessFile file = new RandomAccessFile(apk, "rw");
        file.setLength(apkBytes);
        file.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** A finger's tap on the middle of the view, sent to its window as the screen sends it. */
    public static void tap(View view) {
        assertTrue(view.isShown() + " " + view.getWidth() + " " + view.getVisibility() + " " + ((View) view.getParent()).getWidth(), view.isShown() && view.getWidth() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
