/*
 * Reports every running process that resolves to an installed package, system apps included,
 * through a callback. Each report carries the process's private dirty memory in bytes. The class
 * can also ask the system to kill a package's background processes. No importance filter is
 * applied, and system apps are marked as checked.
 */
package com.melvavio.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.BoostItem;

import java.util.List;

public class ProcessMemoryScanner {

    private ActivityManager activityManager;
    private PackageManager packageManager;

    public interface ProcessCallback {
        void onProcess(long size, BoostItem item);
    }

    public ProcessMemoryScanner(Context context) {

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }

    public int collectRunningProcesses(ProcessCallback callback) {
        final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            // Only one fixed package name is excluded here. Process names that are not package
            // names fail the lookup below and are skipped in the catch.
            if (proc.processName.equals("com.cyvelix.phonecleaner")) continue;

            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(proc.processName, 0);
                System.out.println();
                BoostItem app = new BoostItem();
                app.name = proc.processName;
                int[] pids = new int[1];
                pids[0] = proc.pid;
                android.os.Debug.MemoryInfo[] mi = activityManager.getProcessMemoryInfo(pids);
                // Converts kilobytes from getTotalPrivateDirty to bytes.
                app.size = mi[0].getTotalPrivateDirty() * 1024;
                app.icon = packageManager.getApplicationIcon(app.name);
                app.path = packageManager.getApplicationLabel(appInfo).toString();
                // checked is true for system apps and false for the rest, while selected is set on
                // every item.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    app.checked = true;
                } else {
                    app.checked = false;
                }
                app.selected = true;
                callback.onProcess(app.size, app);
            } catch (PackageManager.NameNotFoundException e) {

            }
        }

        // Always returns 1.
        return 1;

    }

    public void killProcess(String pkg){
        // Only background processes of pkg are affected, and the caller needs the
        // KILL_BACKGROUND_PROCESSES permission.
        activityManager.killBackgroundProcesses(pkg);
    }
}
