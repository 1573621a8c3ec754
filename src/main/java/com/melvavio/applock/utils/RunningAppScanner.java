/*
 * Finds packages that have running services and reports the non-system ones, with their APK size,
 * icon and label, through a callback. scanRunningApps asks the activity manager for up to 100
 * running services, collects their package names, removes duplicates, drops fixed exclusions and
 * system apps, and calls AppSizeCallback once per remaining package, synchronously on the calling
 * thread. isServiceRunning assigns the same static activity manager field to test for a single
 * service class.
 */
package com.melvavio.applock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.BoostItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RunningAppScanner {
    private Context context;
    private PackageManager packageManager;
    private static ActivityManager activityManager;

    public RunningAppScanner(Context pContext){
        context=pContext;
        packageManager = pContext.getPackageManager();
    }
    /**
     * Removes duplicates in place while keeping first-seen order, because a LinkedHashSet keeps
     * insertion order: [a, b, a] becomes [a, b], and the same list object passed in is returned.
     */
    private List<String> deduplicate(List<String> containDupList) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(containDupList);
        containDupList.clear();
        containDupList.addAll(set);
        return containDupList;
    }

    /**
     * Compares against the full class name of each of up to 100 running services and stops at the
     * first match; an empty service list gives false.
     */
    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    public void scanRunningApps(AppSizeCallback callback) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);

        List<String> packageNameList = new ArrayList<String>();

        for (int i = 0; i < serviceList.size(); i++) {
            packageNameList.add(serviceList.get(i).service.getPackageName());
        }

        List<String> deduplicateList = deduplicate(packageNameList);
        for(String pkg:deduplicateList){

            // Any package name containing this substring, plus the two exact names checked below,
            // is left out of the results.
            if (pkg.contains("google")) {
                continue;
            }
            if (pkg.equals("com.android.vending")){
                continue;
            }
            if (pkg.equals("com.cyvelix.phonecleaner")){
                continue;
            }
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    BoostItem item = new BoostItem();
                    PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                    item.name = pkg;
                    // The reported size is the byte length of the package's public source APK
                    // file.
                    item.size = new File(info.applicationInfo.publicSourceDir).length();
                    item.icon = packageManager.getApplicationIcon(item.name);
                    item.path = packageManager.getApplicationLabel(applicationInfo)
                        .toString();
                    item.checked = false;
                    item.selected = true;
                    callback.onResult(item.size, item);
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
    }

    public interface AppSizeCallback {
        void onResult(long size, BoostItem item);
    }
}
