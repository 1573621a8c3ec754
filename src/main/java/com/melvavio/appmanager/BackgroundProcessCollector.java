/*
 * Finds running background processes of non-system apps and reports each one, with its private
 * dirty memory in bytes, through a callback. collectBackgroundProcesses reads the process list
 * from ActivityManager, filters it and resolves each process name as a package name. It then
 * builds one BoostItem per survivor. Nothing is stored here, so the caller must accumulate results
 * in onProcess.
 */
package com.melvavio.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melvavio.model.BoostItem;

import java.util.List;

public class BackgroundProcessCollector {

    private ActivityManager activityManager;
    private PackageManager packageManager;

    public interface BackgroundProcessCallback {
        void onProcess(long size, BoostItem item);
    }

    public BackgroundProcessCollector(Context context) {

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();

    }

    public int collectBackgroundProcesses(BackgroundProcessCallback callback) {

        final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            // Higher importance values mean less important processes, so anything more important
            // than a service is skipped. Names containing one fixed substring and two fixed
            // package names are skipped as well.
            if(proc.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || proc.processName.contains("google")
                    ||proc.processName.equals("com.android.vending")|| proc.processName.equals("com.cyvelix.phonecleaner"))continue;

            try {
                // Process names that are not installed package names throw NameNotFoundException
                // and are skipped.
                ApplicationInfo appInfo = packageManager.getApplicationInfo(proc.processName, 0);
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }else {

                    BoostItem app = new BoostItem();
                    app.name = proc.processName;
                    Log.e("fff",app.name);
                    int[] pids = new int[1];
                    pids[0] = proc.pid;
                    android.os.Debug.MemoryInfo[] mi = activityManager.getProcessMemoryInfo(pids);
                    // getTotalPrivateDirty reports kilobytes, so multiplying by 1024 gives bytes;
                    // for example, 2,048 KB becomes 2,097,152.
                    app.size = mi[0].getTotalPrivateDirty() * 1024;
                    app.icon = packageManager.getApplicationIcon(app.name);
                    app.path = packageManager.getApplicationLabel(appInfo).toString();
                    app.checked = false;
                    app.selected = true;
                    callback.onProcess(app.size, app);
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        // Always returns 1, whatever was found.
        return 1;

    }
}
