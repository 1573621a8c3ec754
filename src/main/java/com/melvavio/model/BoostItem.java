package com.melvavio.model;

import android.graphics.drawable.Drawable;

/**
 * Public-field row model; BoostAdapter and JunkAdapter bind its name, icon and size, and keep
 * selected in step with the row checkbox.
 */
public class BoostItem {

	public boolean enabled = false;
	public boolean checked;
	public String path;
	public String name;
	public Drawable icon;
	public long size;
	public boolean selected;
}
