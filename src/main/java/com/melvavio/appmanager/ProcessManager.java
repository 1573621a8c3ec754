/*
 * Wraps ActivityManager and PackageManager to list apps and running processes as BoostItem records
 * and to kill background processes. getTopApps reads installed packages with APK sizes in
 * kilobytes. getRunningApps and getBackgroundApps map running processes to apps with private dirty
 * memory in bytes. Both running-process methods replace the processes field on each call.
 */
package com.melvavio.appmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.BoostItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessManager
{
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private List<BoostItem> processes;

    public ProcessManager(Context context)
    {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }
    /**
     * Caps the result at the first 50 installed packages in package-manager order, with no
     * filtering. For example, 120 packages give 50 items and 30 packages give 30. Sizes are APK
     * lengths in whole kilobytes.
     */
    public List<BoostItem> getTopApps()
    {
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<BoostItem> apps = new ArrayList<>();
       if(packageInfos.size()>50)
       {
           for(int i = 0;i<50;i++)
           {
               BoostItem item = new BoostItem();
               item.name = packageInfos.get(i).packageName;
               item.size = new File(packageInfos.get(i).applicationInfo.publicSourceDir).length()/1024;
               item.icon = packageInfos.get(i).applicationInfo.loadIcon(packageManager);
               item.path = packageInfos.get(i).applicationInfo.loadLabel(packageManager).toString();
               apps.add(item);
           }

       }
       else {
           for (PackageInfo info : packageInfos) {
               BoostItem item = new BoostItem();
               item.name = info.packageName;
               item.size = new File(info.applicationInfo.publicSourceDir).length()/1024;
               item.icon = info.applicationInfo.loadIcon(packageManager);
               item.path = info.applicationInfo.loadLabel(packageManager).toString();
               apps.add(item);
           }
       }
        return apps;
    }

    public  interface ProcessCallback
    {
        void onItem(long size,BoostItem item);
    }
    /**
     * Turns each running process into an item, reporting each one through the callback and
     * returning the full list. A process is resolved through its process name used as a package
     * name, so names that are not package names throw NameNotFoundException and are skipped.
     */
    public List<BoostItem> getRunningApps(ProcessCallback callback)
    {
        processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> appInfos = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info:appInfos)
        {
            // The hardcoded package name is skipped before any lookup.
            if(info.processName.equals("com.cyvelix.phonecleaner"))
                continue;
            try {

                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.processName, 0);
                System.out.println();
                final String pkg = info.processName;
                BoostItem item = new BoostItem();
                item.name = pkg;
                int[] processIds = new int[]{info.pid};
                // getTotalPrivateDirty reports kilobytes, so × 1024 gives bytes. For example,
                // 20,480 kB becomes 20,971,520 bytes. The product is computed in int before it is
                // stored.
                item.size = activityManager.getProcessMemoryInfo(processIds)[0].getTotalPrivateDirty()*1024;
                item.icon = packageManager.getApplicationIcon(item.name);
                item.path = packageManager.getApplicationLabel(applicationInfo).toString();
                item.checked = false;
                item.selected = true;
                // enabled is set only for non-system apps; system apps keep the item's default
                // value.
                if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)==0)
                    item.enabled = true;
                processes.add(item);
                callback.onItem(item.size,item);

            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return processes;
    }
    public void killProcess(String packageName)
    {
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only acts on
        // the package's background processes.
        activityManager.killBackgroundProcesses(packageName);
    }
    /**
     * Same process-to-app mapping as getRunningApps, but with no callback and only non-system apps
     * are kept.
     */
    public List<BoostItem> getBackgroundApps()
    {
        processes = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> appInfos = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info:appInfos)
        {
            // Lower importance values mean more important processes, so this skips everything
            // ranked above IMPORTANCE_SERVICE. That covers foreground, visible and perceptible
            // processes; service, cached and empty ones are kept.
            if (info.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
             continue;
            }
            if(info.processName.equals("com.cyvelix.phonecleaner"))
                continue;
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.processName,0);
                System.out.println();
                if((applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)==0)
                {
                    final String pkg = info.processName;

                    BoostItem item = new BoostItem();
                    item.name = pkg;
                    int[] processIds = new int[]{info.pid};
                    item.size = activityManager.getProcessMemoryInfo(processIds)[0].getTotalPrivateDirty()*1024;
                    item.icon = packageManager.getApplicationIcon(item.name);
                    item.path = packageManager.getApplicationLabel(applicationInfo).toString();
                    item.selected = true;
                    processes.add(item);
                }

            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return processes;
    }

}
