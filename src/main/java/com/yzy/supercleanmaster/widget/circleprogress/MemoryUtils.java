/*
 * Reports device RAM in bytes: available memory comes from FloatWindowManager, and the total from
 * /proc/meminfo or from ActivityManager.MemoryInfo.
 */
package com.yzy.supercleanmaster.widget.circleprogress;

import android.app.ActivityManager;
import android.content.Context;

import com.demo.floatwindowdemo.FloatWindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * RAM figures of the device, in bytes.
 */
public class MemoryUtils {

    public static long getAvailableMemory(Context context) {
        return FloatWindowManager.getAvailableMemory(context);
    }

    /**
     * Reads the MemTotal line of /proc/meminfo ("MemTotal:  3809324 kB"). Returns -1 when it
     * can't be read, and callers then fall back to getTotalMemoryCompat.
     */
    public static long getTotalMemory(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Every non-digit is dropped and kB are turned into bytes: "MemTotal:  3809324
                    // kB" gives 3809324 * 1024 = 3900747776.
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A read error, or a MemTotal line without digits, ends in -1 below.
            e.printStackTrace();
        } finally {
            // This runs after the early return above as well, so the reader is closed on every
            // path that opened it.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also reached when no line starts with MemTotal:.
        return -1;
    }

    public static long getTotalMemoryCompat(Context context) {
        return readMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo readMemoryInfo(Context context) {
        // getMemoryInfo fills this object in place; totalMem is its total RAM in bytes.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
