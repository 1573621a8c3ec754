/*
 * Builds a list of every installed package except the calling app itself, recording for each its
 * label, icon, package name, whether it is installed on internal storage and whether it is a
 * non-system app. Label and icon are loaded one package at a time, so the call can be slow, and
 * the fragment below runs it off the UI thread.
 */
package com.melvavio.applock.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.melvavio.applock.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppLoader {

    public static List<AppInfo> getInstalledApps(Context context) {
        List<AppInfo> appInfoList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);
            // The host's own package is skipped so it never appears in its own list.
            if (!p.packageName.equals(context.getPackageName())) {
                String name = p.applicationInfo.loadLabel(pm).toString();
                Drawable icon = p.applicationInfo.loadIcon(pm);
                String packageName = p.packageName;
                boolean inRom = (p.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;

                boolean isUserApp = (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;

                AppInfo info = new AppInfo(name, packageName, icon, inRom, isUserApp);
                appInfoList.add(info);
            }
        }
        return appInfoList;
    }
}
