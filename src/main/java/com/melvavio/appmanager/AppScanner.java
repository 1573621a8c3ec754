/*
 * Gathers app entries for a boost list and hands each one to a SizeCallback as soon as it is
 * built. loadRecentUsage reads usage statistics for the last 12 hours, orders them most recently
 * used first and keeps one entry per package. loadInstalled and getTotalSize walk the installed
 * package list but look at no more than its first 47 entries. They skip names containing "google",
 * com.android.vending and one hardcoded package. All sizes are APK file lengths in bytes.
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

public class AppScanner
{

    private PackageManager packageManager;
    private ActivityManager activityManager;
    private Context context;
    public AppScanner(Context context)
    {

        this.context = context;
        packageManager = context.getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Rebuilds the list in place through a LinkedHashSet, which keeps the first occurrence of each
     * name in its original order. For example, [a, b, a, c] becomes [a, b, c]. The list passed in
     * is modified and returned as the same object.
     */
    private List<String> removeDuplicates(List<String> list) {
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    /**
     * Orders usage records by last-used time, newest first. For example, times 300, 100 and 200
     * sort as 300, 200, 100. Equal times compare as 0.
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


    /**
     * Returns 0 when no usage statistics come back, which can happen when usage access has not
     * been granted, and 1 otherwise. Items go out only through the callback, one per installed
     * package in recency order.
     */
    public int loadRecentUsage(SizeCallback callback)
    {
        final long tend = System.currentTimeMillis();
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, i.e. twelve hours back from now; this fits in int
        // arithmetic before widening to long.
        final long tbegin = tend - 12 * 60 * 60 * 1000;
        final UsageTimeComparator util = new UsageTimeComparator();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> results = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, tbegin, tend);
        if(results==null||results.size()==0)
        {
            return 0;
        }
        Collections.sort(results, util);
        List<String> packList = new ArrayList<>();
        for (UsageStats usageStats : results) {
            packList.add(usageStats.getPackageName());
        }
        // Deduplicating after the sort keeps each package at the position of its most recent
        // record.
        List<String> rstA = removeDuplicates(packList);
        for (String p : rstA) {
            // The hardcoded package name is left out of the results.
            if(p.equals("com.cyvelix.phonecleaner"))
                continue;
            try {
                // Packages that appear in usage stats but are no longer installed throw
                // NameNotFoundException here and are skipped by the empty catch.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(p, 0);
                BoostItem item = new BoostItem();
                PackageInfo info = context.getPackageManager().getPackageInfo(p, 0);
                item.name= p;
                item.size = new File(info.applicationInfo.publicSourceDir).length();
                item.icon = packageManager.getApplicationIcon(item.name);
                item.path = packageManager.getApplicationLabel(applicationInfo).toString(); //app名
                // System apps come pre-checked and others unchecked; every item is marked
                // selected.
                if((applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)!=0)
                {
                    item.checked = true; //系统app勾选
                }else
                    item.checked = false;
                item.selected = true;
                callback.onItem(item.size,item);

            } catch (PackageManager.NameNotFoundException e) {

            }

        }
        return 1;
    }

    /**
     * Sums APK sizes in bytes using the same 47-entry cap and the same package-name filter as
     * loadInstalled, so the total matches the items that method reports. An empty package list
     * gives 0.
     */
    public long getTotalSize()
    {
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        long totalSize = 0;
        // Three cases: 1 to 47 packages are all examined, more than 47 are cut to indices 0–46,
        // and 0 packages leaves the total at 0. Skipped names still use up one of the 47 slots.
        if(packageInfos.size()<=47&&packageInfos.size()>0)
            for (PackageInfo info : packageInfos) {
                if(info.packageName.contains("google")||info.packageName.equals("com.android.vending")||info.packageName.equals("com.cyvelix.phonecleaner"))
                    continue;
                else{
                    totalSize += new File(info.applicationInfo.publicSourceDir).length();
                }
            }
        else if(packageInfos.size()>47)
        {
            // 超过47个包时只统计前47个
            for(int i = 0;i<47;i++)
            {
                if(packageInfos.get(i).packageName.contains("google")||packageInfos.get(i).packageName.equals("com.android.vending")||packageInfos.get(i).packageName.equals("com.cyvelix.phonecleaner"))
                    continue;
                else{
                    totalSize += new File(packageInfos.get(i).applicationInfo.publicSourceDir).length();
                }
            }
        }
        return totalSize;
    }

    /**
     * Receives each item together with its size, so a caller can keep a running total while items
     * arrive.
     */
    public  interface  SizeCallback
    {
        void onItem(long tsize, BoostItem item);

    }

    /**
     * Reports each kept installed app through the callback with its APK size in bytes and selected
     * set. For example, with 60 packages of which 3 among the first 47 match the filter, 44 items
     * are reported. The apps list is filled but not returned; the method always returns 1.
     */
    public int loadInstalled(SizeCallback callback)
    {

        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<BoostItem> apps = new ArrayList<>();
        if(packageInfos.size()<=47&&packageInfos.size()>0)
        for (PackageInfo info : packageInfos) {
            if(info.packageName.contains("google")||info.packageName.equals("com.android.vending")||info.packageName.equals("com.cyvelix.phonecleaner"))
                continue;
            else{
                BoostItem item = new BoostItem();
                item.name = info.packageName;
                item.size = new File(info.applicationInfo.publicSourceDir).length();
                item.icon = info.applicationInfo.loadIcon(packageManager);
                item.path = info.applicationInfo.loadLabel(packageManager).toString();
                item.selected = true;
                apps.add(item);
                callback.onItem(item.size, item);
            }
         }
        else if(packageInfos.size()>47)
        {
            for(int i = 0;i<47;i++)
            {
                if(packageInfos.get(i).packageName.contains("google")||packageInfos.get(i).packageName.equals("com.android.vending")||packageInfos.get(i).packageName.equals("com.cyvelix.phonecleaner"))
                    continue;
                else{
                    BoostItem item = new BoostItem();
                    item.name = packageInfos.get(i).packageName;
                    item.size = new File(packageInfos.get(i).applicationInfo.publicSourceDir).length();
                    item.icon = packageInfos.get(i).applicationInfo.loadIcon(packageManager);
                    item.path = packageInfos.get(i).applicationInfo.loadLabel(packageManager).toString();
                    item.selected = true;
                    apps.add(item);
                    callback.onItem(item.size,item);

                }
            }
        }

        return 1;
    }
}
