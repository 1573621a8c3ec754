package com.melvavio.model;

/**
 * Public-field record pairing a path and a name with a size and a selection flag.
 */
public class CacheItem {
	 public String path;
	    public String name;
	    public long size;
	    public boolean selected;
}
