package com.melvavio.model;

/**
 * Public-field record of an app; MovieClipAdapter shows its label and prints its size as a view
 * count.
 */
public class AppSummary {
	public String label;
    public String pkg;
    public String path;
    public String name;
    public long size;
}
