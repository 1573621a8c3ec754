/*
 * Reads APK archive files into SoftItem records through PackageManager's archive parser. Each
 * method parses the file and points the resulting ApplicationInfo at that file. It then copies the
 * package name, label, versionName, icon and file length. parseApk returns one item with its size
 * in bytes. addApk appends to the list this instance keeps and reports that list through
 * ApkListCallback. parseApks builds a fresh list with sizes in kilobytes.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.SoftItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkLoader
{
    private PackageManager packageManager;
    private Context context;
    private List<SoftItem> apkList;

    public interface ApkListCallback
    {
        void onApksLoaded(List<SoftItem> apkList);
    }

    public ApkLoader(Context context)
    {

        this.context = context;
        PackageManager pm = context.getPackageManager();
        packageManager = context.getPackageManager();
        apkList = new ArrayList<>();
    }
    public SoftItem parseApk(String path)
    {
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package; the
        // applicationInfo read on the next line then throws NullPointerException.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
        SoftItem item = new SoftItem();
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Both source paths must point at the archive before the label and icon lookups, because
        // those resources are loaded from the ApplicationInfo's source path.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        item.path = path;
        item.name = appInfo.packageName;
        item.system = false;
        item.label = packageManager.getApplicationLabel(appInfo).toString();//apk名
        item.pkg = packageInfo.versionName;
        item.icon = packageManager.getApplicationIcon(appInfo);
        // The size is the raw file length in bytes. addApk and parseApks divide by 1024 instead.
        item.size = new File(packageInfo.applicationInfo.publicSourceDir).length();
        return  item;
    }

    /**
     * Each call adds one item to the shared apkList field, so the list grows across calls. The
     * callback receives that same growing list, and so does the caller.
     */
    public List<SoftItem> addApk(ApkListCallback callback,String path)
    {
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
        SoftItem item = new SoftItem();
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        item.name = appInfo.packageName;
        item.label = packageManager.getApplicationLabel(appInfo).toString();

        item.pkg = packageInfo.versionName;
        item.icon = packageManager.getApplicationIcon(appInfo);
        // Integer division gives whole kilobytes, e.g. a 2,500-byte file gives 2 and a 900-byte
        // file gives 0.
        item.size = new File(packageInfo.applicationInfo.publicSourceDir).length()/1024;
        apkList.add(item);
        callback.onApksLoaded(apkList);
        return  apkList;
    }

    /**
     * The local apkList shadows the field, so the result is independent of anything added earlier
     * through addApk. An empty paths list returns an empty list.
     */
    public List<SoftItem> parseApks(List<String> paths)
    {
        List<SoftItem> apkList = new ArrayList<>();
        for(String path:paths)
        {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
            SoftItem item = new SoftItem();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            item.path = path;
            item.name = appInfo.packageName;
            item.label = packageManager.getApplicationLabel(appInfo).toString();
            item.pkg = packageInfo.versionName;
            item.icon = packageManager.getApplicationIcon(appInfo);
            item.size = new File(packageInfo.applicationInfo.publicSourceDir).length()/1024;
            apkList.add(item);

        }
        return  apkList;
    }

}
