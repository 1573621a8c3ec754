package com.melvavio.model;

import android.graphics.Bitmap;

/**
 * Plain data holder for an app's path, label, version, bitmap icon, package names, size and
 * selection flag, with no behavior.
 */
public class AppDetail {
	public String path;

    public String label;

    public String version;

    public Bitmap icon;

    public String packageName;

    public String pkg;

    public long size;

    public boolean selected;
}
