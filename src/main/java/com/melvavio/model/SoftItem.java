package com.melvavio.model;

import android.graphics.drawable.Drawable;

/**
 * Row model for SoftAdapter, which displays label and pkg, treats size as KB and keeps checked in
 * step with the row checkbox.
 */
public class SoftItem {

	public Drawable icon;
	public String path;
	public String name;
	public String pkg;
	public boolean system;
	public boolean checked;
	public String label;
	public long size;
}
