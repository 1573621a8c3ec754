/*
 * Lists user-installed apps as FrozenItem records. It skips system apps and apps flagged as
 * installed on external storage. Of the rest, only packages whose installLocation is
 * INSTALL_LOCATION_AUTO are kept. Each kept item is added to a growing list, which is passed to
 * AppListCallback after every addition.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvavio.model.FrozenItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppLister
{
    private PackageManager packageManager;
    private Context context;
    public InstalledAppLister(Context context)
    {
        this.context = context;
        PackageManager pm = context.getPackageManager();
        packageManager = context.getPackageManager();
    }

    public List<FrozenItem> listUserApps(AppListCallback callback)
    {
        List<PackageInfo> packList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<FrozenItem> apList = new ArrayList<>();
        for (PackageInfo pi : packList) {
            try {
                ApplicationInfo ai = pi.applicationInfo;
                // A set FLAG_SYSTEM or FLAG_EXTERNAL_STORAGE bit excludes the package before any
                // work is done on it.
                if((ai.flags&ApplicationInfo.FLAG_SYSTEM)!=0||(ai.flags&ApplicationInfo.FLAG_EXTERNAL_STORAGE)!=0)
                    continue;
                FrozenItem m = new FrozenItem();
                // label holds the package name and name holds the display label loaded below; size
                // is the APK length in whole kilobytes.
                m.label = pi.packageName;
                m.pkg = pi.versionName;
                m.size = new File(pi.applicationInfo.publicSourceDir).length()/1024;
                m.icon = pi.applicationInfo.loadIcon(packageManager);
                m.name = pi.applicationInfo.loadLabel(packageManager).toString();
                if(pi.installLocation == PackageInfo.INSTALL_LOCATION_AUTO)
                {
                    apList.add(m);
                    callback.onAppsLoaded(apList);

                }

            }catch(Exception e) {}
        }
        return apList;

    }
    public interface AppListCallback
    {
        void onAppsLoaded(List<FrozenItem> apps);
    }
}
