package com.melvavio.model;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Row model for an app's junk, carrying its size, cache size and selection flag along with the
 * files and directories found.
 */
public class JunkItem {

	public Drawable icon;

	public String pkg;

	public String version;

	public String name;

	public String path;

	public long size;

	public long cacheSize;

	public boolean selected;

	/**
	 * Both lists start empty, so callers can append without null checks.
	 */
	public List<File> files = new ArrayList<File>();

	public List<File> dirs = new ArrayList<File>();

}
