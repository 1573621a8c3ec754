package com.yzy.supercleanmaster.widget.circleprogress;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.melvavio.appmanager.SizeFormatter;

/**
 * Storage figures from StatFs, in bytes.
 */
public class StorageUtils {

    /**
     * The external volume when it is mounted and is a volume of its own. An emulated one lives on
     * the internal data partition, so it gives null rather than counting that partition twice.
     */
    public static StorageSize getExternalStorageSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.isExternalStorageEmulated()) {
            return null;
        }
        return statFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static StorageSize getInternalStorageSize(Context context) {
        return statFs(Environment.getDataDirectory().getPath());
    }

    public static String formatSize(long size) {
        return SizeFormatter.formatSizeOneDecimalWithUnit(size);
    }

    private static StorageSize statFs(String path) {
        StatFs stat = new StatFs(path);
        return new StorageSize(stat.getAvailableBytes(), stat.getTotalBytes());
    }
}
