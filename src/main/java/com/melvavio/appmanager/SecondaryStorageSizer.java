/*
 * Reports the total capacity in bytes of the first volume listed in the SECONDARY_STORAGE
 * environment variable, or 0 when that variable is absent.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.os.StatFs;

import java.util.Map;

public class SecondaryStorageSizer
{

    private Context context ;

    public SecondaryStorageSizer(Context context)
    {
        this.context = context;
    }
    //获取外部存储文件大小

    private long getBlockSizeOf(String directory) {
        // The result is total capacity, not free space: block count × block size. For example,
        // 1,000,000 blocks of 4,096 bytes give 4,096,000,000. Both are held as long, so the
        // product does not overflow int.
        StatFs mountpoint = new StatFs(directory);
        final long count = mountpoint.getBlockCount();
        final long block = mountpoint.getBlockSize();
        final long size = count * block;
        return size;
    }
    public long getSecondaryStorageSize()
    {
        Map<String, String> env = System.getenv();
        long size = 0;
        if (env.containsKey("SECONDARY_STORAGE")) {
            // The variable holds a colon-separated list of mount paths; only the first one is
            // measured.
            size = getBlockSizeOf(env.get("SECONDARY_STORAGE").split(":")[0]);
            return size;
        } else {

            return 0;
        }
    }
}
