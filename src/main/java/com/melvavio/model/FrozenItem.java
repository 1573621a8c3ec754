package com.melvavio.model;

import android.graphics.drawable.Drawable;

/**
 * Row model shared by several adapters: checked follows the row checkbox, size is displayed as KB,
 * and FrozenAdapter reads version as Base64 icon data.
 */
public class FrozenItem {

	public String label;

	public Drawable icon;

	public String pkg;

	public String name;

	public String path;

	public boolean checked;

	public long size;

	public String version;

	public long time;

}
