/*
 * Finds installed non-system apps that have no usage record in the last three days. getUnusedApps
 * builds an item for each installed app that passes the filters. It then calls getRecentPackages
 * to get the recently used apps from UsageStatsManager. Each installed app whose package name
 * matches none of them is kept. In FrozenItem, label holds the package name and name holds the
 * display label, and the comparison uses label.
 */
package com.melvavio.appmanager;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.FrozenItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnusedAppFinder {

    private ActivityManager activityManager;
    private PackageManager packageManager;
    private Context context;

    public UnusedAppFinder(Context context){
        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Removes repeated strings while keeping first-seen order; for example, [a, b, a] becomes [a,
     * b]. It clears and refills the list passed in, so the caller's list is changed and then
     * returned.
     */
    private List<String> removeDuplicates(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private List<FrozenItem> getRecentPackages(){

        List<FrozenItem> recentApps = new  ArrayList<>();

        long end = System.currentTimeMillis();
        // 1000*60*60*24*3 = 259,200,000 ms, which is three days and still within int range before
        // widening to long.
        long start = end - 1000 * 60 * 60 * 24 * 3;
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> recentStatsList =mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, start, end);
        // No records yields an empty list, which makes every installed app count as unused.
        if(recentStatsList == null || recentStatsList.size() == 0) return recentApps;

        List<String> packageNames = new ArrayList<>();
        for(UsageStats usageStats : recentStatsList){
            packageNames.add(usageStats.getPackageName());
        }
        packageNames = removeDuplicates(packageNames);
        for(String name:packageNames){
            // Filters out names containing one fixed substring and two fixed package names, the
            // same exclusions applied to installed apps.
            if(name.contains("google") || name.equals("com.android.vending")|| name.equals("com.cyvelix.phonecleaner")) continue;

            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(name, 0);
                // Only non-system apps are kept, and unknown packages are dropped by the catch.
                if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                    FrozenItem mApp = new FrozenItem();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(name, 0);
                    mApp.label = name;
                    mApp.size = new File(packageInfo.applicationInfo.publicSourceDir).length();
                    mApp.icon = packageManager.getApplicationIcon(mApp.label);
                    mApp.name = packageManager.getApplicationLabel(appInfo).toString();
                    recentApps.add(mApp);
                }
            }catch (PackageManager.NameNotFoundException e){

            }
        }

        return recentApps;
    }

    public List<FrozenItem> getUnusedApps() {

        // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data.
        final List<PackageInfo> packages = packageManager.getInstalledPackages(
                PackageManager.GET_UNINSTALLED_PACKAGES);

        List<FrozenItem> installedPackages = new ArrayList<>();
        List<FrozenItem> unusedApps = new ArrayList<>();
        List<FrozenItem> recentPackages = new ArrayList<>();


        for (PackageInfo pkg : packages) {
            if((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||pkg.packageName.contains("google")
                    ||pkg.packageName.equals("com.android.vending")|| pkg.packageName.equals("com.cyvelix.phonecleaner"))continue;
            FrozenItem p = new FrozenItem();
            p.label = pkg.packageName;
            // Size is the APK length in bytes.
            p.size = new File(pkg.applicationInfo.publicSourceDir).length();
            p.icon = pkg.applicationInfo.loadIcon(packageManager);
            p.name = pkg.applicationInfo.loadLabel(packageManager).toString();
            installedPackages.add(p);
        }

       recentPackages = getRecentPackages();

        // keep installed apps that do not appear among the recently used ones
        for(int i = 0; i < installedPackages.size(); i++){
            // c counts recent entries whose label differs, and it equals recentPackages.size()
            // only when none match. For example, with recent [a, b], installed app c counts 2 and
            // is kept, while installed app a counts 1 and is dropped. An empty recent list gives 0
            // == 0, so everything is kept.
            int c = 0;
            for(int j = 0; j< recentPackages.size(); j++){

                if(!installedPackages.get(i).label.equals(recentPackages.get(j).label)){
                    c++;
                }
            }
            if(c == recentPackages.size()) unusedApps.add(installedPackages.get(i));
        }

        return unusedApps;
    }


}
