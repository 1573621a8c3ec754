/*
 * Reports which package was used most recently, based on usage statistics from the last hour.
 * getRecentPackage queries the usage stats service, sorts the results newest first with
 * LastUsedComparator and returns the first package name, or an empty string when the query returns
 * null or no entries.
 */
package com.melvavio.applock.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentAppDetector {
    private PackageManager packageManager;
    private ActivityManager activityManager;
    private Context context;
    public RecentAppDetector(Context pContext){
        context=pContext;
        packageManager = pContext.getPackageManager();
        activityManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
    }
    public String getRecentPackage() {
        long ts = System.currentTimeMillis();
        RecentAppDetector.LastUsedComparator comparator = new RecentAppDetector.LastUsedComparator();
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Usage stats of the last hour
        List<UsageStats> usageStats = mUsageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_BEST, ts - 3600000L, ts);
        String mPackageName="";
        if (usageStats == null || usageStats.size() == 0) {
            return mPackageName;
        }
        // Sorting in descending order of last use puts the newest entry first; for last-used times
        // 100 and 200, compare returns 1, so the 200 entry ends up at index 0.
        Collections.sort(usageStats, comparator);
        mPackageName = usageStats.get(0).getPackageName();
        return  mPackageName;
    }
    /**
     * Raw Comparator whose compare casts both arguments to UsageStats, so it works only on lists
     * of that type.
     */
    static class LastUsedComparator implements Comparator {
        public int compareByLastUsed(UsageStats a, UsageStats b) {
            if (a.getLastTimeUsed() > b.getLastTimeUsed()) {
                return -1;
            } else if (a.getLastTimeUsed() == b.getLastTimeUsed()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Object a, Object b) {
            return compareByLastUsed((UsageStats) a, (UsageStats) b);
        }
    }
}
