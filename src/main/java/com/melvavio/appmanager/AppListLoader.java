/*
 * Builds lists of BoostItem entries describing apps. One list comes from usage statistics of the
 * last two hours and the other from installed packages. getRecentApps queries UsageStatsManager,
 * orders the records newest first and turns each distinct package into an item through
 * PackageManager lookups. getInstalledApps walks the installed packages and keeps the first
 * fifteen non-system ones. The two methods report size in different units: bytes of the APK for
 * recent apps, kilobytes for installed ones.
 */
package com.melvavio.appmanager;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.BoostItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppListLoader {

    /**
     * Rebuilt on each getRecentApps call, and the returned list is this same object.
     */
    private List<BoostItem> apps;
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private Context context;

    public AppListLoader(Context context){
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
    }

    /**
     * 获得最近运行应用
     **/
    public List<BoostItem> getRecentApps() {

        apps = new ArrayList<>();
        long end = System.currentTimeMillis();
        // The window start is 1000*60*60*2 = 7,200,000 ms before now, so only the last two hours
        // are queried.
        long start = end - 1000 * 60 * 60 * 2;
        LastUsedComparator lastUsedComparator = new LastUsedComparator();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> recentStatsList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, start, end);
        // A null or empty result makes the method return null rather than an empty list.
        if (recentStatsList != null && recentStatsList.size() != 0) {
            // Sorting newest first means the first record seen for a package is its latest one,
            // and that is the record the seen set keeps.
            Collections.sort(recentStatsList, lastUsedComparator);
            Set<String> seen = new HashSet<>();
            for (UsageStats app : recentStatsList) {

                if (app.getPackageName().equals("com.cyvelix.phonecleaner")) continue;
                // Returned buckets may reach back past start, so records last used before the
                // window are skipped. Set.add returns false for a package already added, which
                // drops duplicates.
                if (app.getLastTimeUsed() < start || !seen.add(app.getPackageName())) continue;
                // A package that can no longer be found throws NameNotFoundException and is
                // dropped silently.
                try {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(app.getPackageName(), 0);
                    BoostItem mApp = new BoostItem();
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    mApp.name = app.getPackageName();
                    // Size is the APK file length in bytes, read from publicSourceDir.
                    mApp.size = new File(packageInfo.applicationInfo.publicSourceDir).length();
                    mApp.icon = packageManager.getApplicationIcon(mApp.name);
                    // The path field receives the display label, while name holds the package
                    // name.
                    mApp.path = packageManager.getApplicationLabel(appInfo).toString();
                    // enabled is set only for non-system apps; for system apps the field is left
                    // untouched.
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        mApp.enabled = true;
                    }
                    apps.add(mApp);
                } catch (PackageManager.NameNotFoundException e) {

                }
            }
            return apps;
        } else return null;

    }

    /**
     * Orders UsageStats by last-used time, newest first. It is a raw Comparator, so compare casts
     * both arguments.
     */
    static class LastUsedComparator implements Comparator {

        /**
         * Returns -1 when stats1 is more recent, so the larger timestamp sorts earlier; for
         * example, 500 against 300 gives -1.
         */
        public int compareLastUsed(UsageStats stats1, UsageStats stats2) {
            if (stats1.getLastTimeUsed() > stats2.getLastTimeUsed()) {
                return -1;
            } else if (stats1.getLastTimeUsed() == stats2.getLastTimeUsed()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareLastUsed((UsageStats) o1, (UsageStats) o2);
        }
    }

    /*
     * first 15 installed non-system apps
     * */
    public List<BoostItem> getInstalledApps(){
        // Flags 0 requests basic package data only. The order follows what PackageManager returns,
        // so which fifteen apps appear depends on that order.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<BoostItem> unused = new ArrayList<>();
        for(PackageInfo p : installedPackages ){
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || p.packageName.equals("com.cyvelix.phonecleaner")) continue;

            BoostItem mApp = new BoostItem();
            mApp.name = p.packageName;
            // Size is in kilobytes, and integer division truncates; for example, a 1,500-byte APK
            // gives 1.
            mApp.size = new File(p.applicationInfo.publicSourceDir).length()/1024;
            mApp.icon = p.applicationInfo.loadIcon(packageManager);
            mApp.path = p.applicationInfo.loadLabel(packageManager).toString();
            mApp.enabled = true;
            unused.add(mApp);
            // Stops as soon as fifteen items have been collected.
            if(unused.size() >= 15) break;

        }
         return unused;
    }
}
