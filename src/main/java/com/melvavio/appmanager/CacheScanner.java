/*
 * Scans installed packages for cache and log entries under each package's external Android/data
 * directory. It builds one JunkItem per package that has any, and adds a leading "System" entry.
 * Per-package results are gathered through collectCacheFiles, which writes into the cacheFiles and
 * cacheSize fields. listCacheSizes therefore resets those fields before each package and reads
 * them right after. The callback fires for each item added and once more at the end. sizeOf and
 * deleteRecursively are static helpers that walk a file tree.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheScanner
{
    private PackageManager packageManager;

    private Context context;
    public CacheScanner(Context context)
    {

        this.context = context;
        packageManager = context.getPackageManager();
    }


    /**
     * Returns a plain file's length, the recursive sum of a directory's contents, and 0 for a path
     * that does not exist. A directory that cannot be listed also counts as 0.
     */
    public static long sizeOf(File file)
    {
        if (file.isFile())
        {
            return file.length();
        }
        else if (file.isDirectory())
        {
            File[] files = file.listFiles();
            long accumulator = 0;
            if (files != null && files.length > 0)
            {
                for (File child : files)
                {
                    accumulator += sizeOf(child);//递归调用
                }
            }
            return accumulator;
        }
        else
        {
            return 0;
        }
    }
    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Failures are
     * not reported, since delete's boolean result is ignored.
     */
    public static void deleteRecursively(File file)
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();


            if (files != null && files.length > 0)
            {
                for (File child : files)
                {
                    deleteRecursively(child);//也是递归删除
                }
            }
        }

        file.delete();

    }


    private String externalPackageName;
    private String internalCachePath = "/data/data/" + externalPackageName + "/cache";
    private List<File> cacheFiles;
    private List<File> internalCacheFiles = new ArrayList<>();
    private long cacheSize;

    /**
     * Looks only at direct children of the directory, not deeper levels. Each child whose name
     * contains "cache" or "log" is appended to cacheFiles, and its full recursive size is added to
     * cacheSize. Both fields must be set up by the caller; the returned list is the field itself.
     */
    private List<File> collectCacheFiles(File file)
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            if (files != null && files.length > 0)
            {
                for (File f : files)
                {
                    if ((f.getName().contains("cache")||f.getName().contains("log")))
                    {
                        cacheFiles.add(f);
                        cacheSize += sizeOf(f);// 统计文件大小
                    }
                }

            }

        }
        return cacheFiles;

    }

    /**
     * Receives the list built so far together with the cache size of the item just added.
     */
    public  interface CacheCallback
    {
        void onCacheLoaded(List<JunkItem> caches,long size);
    }


        /**
         * Builds one entry per installed package, in package-manager order, keeping only packages
         * whose external cache size is above 0. Any exception while handling one package drops
         * that package and moves on to the next.
         */
        public List<JunkItem> listCacheSizes(CacheCallback callback)
        {
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            List<JunkItem> sizeList = new ArrayList<>();
            long internal_size = 0;
            for (PackageInfo pi : packageInfoList) {
                // A fresh list and zeroed counter per package keep one package's findings out of
                // the next.
                cacheFiles = new ArrayList<>();
                cacheSize = 0;

                int code = pi.applicationInfo.flags;
                try {

                    JunkItem m = new JunkItem();
                    m.pkg = pi.packageName;
                    m.path = pi.versionName;
                    m.icon = pi.applicationInfo.loadIcon(packageManager);
                    m.name = pi.applicationInfo.loadLabel(packageManager).toString();
                    // This is the APK length in whole kilobytes; the cache figure is kept
                    // separately in cacheSize, in bytes.
                    m.size = new File(pi.applicationInfo.publicSourceDir).length() / 1024;
                    // Without mounted external storage no cache is collected, so m.cacheSize stays
                    // at its default and the package is not added.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                    String externalPackageName = pi.packageName;
                    String externalCachePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/").toString() + "/" + externalPackageName;

                    File externalPackagePath = new File(externalCachePath);
                    if (externalPackagePath.exists())
                    {
                        try
                        {
                            // m.dirs receives the same list object held in cacheFiles. That field
                            // is replaced on the next iteration, so this package's list is not
                            // touched again.
                            m.dirs = collectCacheFiles(externalPackagePath);
                            m.version = externalCachePath;
                            m.cacheSize = cacheSize;
                        }catch (Exception e){}
                    }
                    String internalCachePath = "data/data/" + pi.packageName + "/cache";
                    File internalPackagePath = new File(internalCachePath);
                    // Internal cache sizes feed only the combined System entry, not the package's
                    // own item.
                    if(internalPackagePath.exists())
                        internal_size += sizeOf(internalPackagePath);
                    }
                    if(m.cacheSize>0) {
                        m.selected = true;
                        sizeList.add(m);
                        // The callback receives the whole list so far, not just the new item,
                        // along with that item's cache size.
                        callback.onCacheLoaded(sizeList,m.cacheSize);
                    }
                }catch(Exception e){}
            }
            // 系统缓存项放在列表首位，大小为内部缓存的大小
            JunkItem system = new JunkItem();
            system.selected = true;
            // Example: 5 MB of internal cache produces a 5 MB System entry.
            system.cacheSize = internal_size;
            system.name = "System";
            system.icon = context.getResources().getDrawable(R.drawable.system_cacheicon);
            // Inserting at index 0 shifts the package entries down one position. Setting version
            // after the insert still reaches the listed entry, since it is the same object.
            sizeList.add(0,system);
            system.version = "System Cache";
            callback.onCacheLoaded(sizeList,system.cacheSize);
            return sizeList;
    }


    }
