package com.melvavio.applock.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the lock lists show it: label, package, icon, whether it sits in internal
 * storage and whether it is a user (not system) app.
 */
public class AppInfo {
    private String name;
    private String packageName;
    private Drawable icon;
    private boolean inRom;
    private boolean userApp;

    public AppInfo(String name, String packageName, Drawable icon, boolean inRom, boolean userApp) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.inRom = inRom;
        this.userApp = userApp;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isUserApp() {
        return userApp;
    }
}
