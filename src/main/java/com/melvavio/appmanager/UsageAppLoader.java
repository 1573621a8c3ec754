/*
 * Loads BoostItem lists of apps, either from recent usage statistics or from the installed package
 * list. Each item is reported through AppCallback as it is built, and the whole list is returned.
 * loadRecentApps covers the last 12 hours, most recently used first with one entry per package,
 * and stores its list in the apps field. loadInstalledApps builds its own local list, with the
 * same 47-entry cap and name filter as the installed listing. Sizes are APK lengths in bytes.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UsageAppLoader
{

    private PackageManager packageManager;
    private ActivityManager activityManager;

    private Context context;
    public UsageAppLoader(Context context)
    {

        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    /**
     * Removes later repeats while keeping first-occurrence order, e.g. [a, b, a] becomes [a, b].
     * The passed list is changed in place and returned.
     */
    private List<String> removeDuplicates(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    private List<BoostItem> apps ;
    /**
     * Sorts usage records newest-first by last-used time; for example, 50, 90 and 70 become 90,
     * 70, 50.
     */
    static class UsageTimeComparator implements Comparator<UsageStats>
    {
        @Override
        public int compare(final UsageStats o1, final UsageStats o2)
        {
            return compareLastUsed(o1,o2);
        }
        public int compareLastUsed(final UsageStats ui1,final UsageStats ui2)
        {
            return ui1.getLastTimeUsed() > ui2.getLastTimeUsed() ? -1 : (ui1.getLastTimeUsed() == ui2.getLastTimeUsed() ? 0 : 1);

        }
    }

    public interface AppCallback
    {
        void onItem(long size,BoostItem item);
    }

    /**
     * The apps field is replaced on every call. When no usage statistics are returned, for example
     * without usage access, the result is that new empty list.
     */
    public List<BoostItem> loadRecentApps(AppCallback callback)
    {
        apps = new ArrayList<>();
        final long tend = System.currentTimeMillis();
        // 43,200,000 ms back from now, i.e. a 12-hour window.
        final long tbegin = tend - 12 * 60 * 60 * 1000;
        final UsageTimeComparator util = new UsageTimeComparator();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> results = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, tbegin, tend);
        if(results==null||results.size()==0)
        {
            return apps;
        }
        Collections.sort(results, util);
        List<String> packList = new ArrayList<>();
        for (UsageStats usageStats : results) {
            packList.add(usageStats.getPackageName());
        }
        // Deduplicating after sorting keeps each package at its most recent position.
        List<String> rstA = removeDuplicates(packList);
        for (String p : rstA) {
            if(p.equals("com.cyvelix.phonecleaner"))
                continue;
            try {
                // Packages that were used but are now uninstalled throw NameNotFoundException here
                // and are left out.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(p, 0);
                BoostItem item = new BoostItem();
                PackageInfo info = context.getPackageManager().getPackageInfo(p, 0);
                item.name= p;
                item.size = new File(info.applicationInfo.publicSourceDir).length();
                item.icon = packageManager.getApplicationIcon(item.name);
                item.path = packageManager.getApplicationLabel(applicationInfo).toString(); //app名
                item.checked = false;
                item.selected = true;
                apps.add(item);
                callback.onItem(item.size,item);

            } catch (PackageManager.NameNotFoundException e) {

            }

        }
        return apps;
    }

        /**
         * Every kept item is marked selected, and callback may be null. An empty package list
         * returns an empty list. With 1 to 47 packages all are examined.
         */
        public List<BoostItem> loadInstalledApps(AppCallback callback)
        {
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            // This local list shadows the apps field, so loadRecentApps results are not touched.
            List<BoostItem> apps = new ArrayList<>();
            if(packageInfos.size()<=47&&packageInfos.size()>0)
                for (PackageInfo info : packageInfos) {


                    if(info.packageName.contains("google")||info.packageName.equals("com.android.vending")||info.packageName.equals("com.cyvelix.phonecleaner"))
                        continue;
                    else{
                        final String pkg = info.packageName;
                        BoostItem item = new BoostItem();
                        item.name = pkg;
                        item.size = new File(info.applicationInfo.publicSourceDir).length();
                        item.icon = info.applicationInfo.loadIcon(packageManager);
                        item.path = info.applicationInfo.loadLabel(packageManager).toString();
                        item.selected = true;
                        apps.add(item);
                        if(callback!=null)
                        callback.onItem(item.size, item);
                    }
                }
            else if(packageInfos.size()>47)
            {
                // With more than 47 packages, only the first 47 are examined. Each reported size
                // is the APK length in bytes.
                for(int i = 0;i<47;i++)
                {
                    // Filtered packages still use up one of the 47 index slots, so fewer than 47
                    // items can be returned.
                    if(packageInfos.get(i).packageName.contains("google")||packageInfos.get(i).packageName.equals("com.android.vending")||packageInfos.get(i).packageName.equals("com.cyvelix.phonecleaner"))
                        continue;
                    final String pkg = packageInfos.get(i).packageName;
                    BoostItem item = new BoostItem();
                    item.name = pkg;
                    item.size = new File(packageInfos.get(i).applicationInfo.publicSourceDir).length();
                    item.icon = packageInfos.get(i).applicationInfo.loadIcon(packageManager);
                    item.path = packageInfos.get(i).applicationInfo.loadLabel(packageManager).toString();
                    item.selected = true;
                    apps.add(item);
                    if(callback!=null)
                        callback.onItem(item.size, item);

                }
            }
        return apps;
    }
}
