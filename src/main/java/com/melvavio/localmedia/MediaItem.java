/*
 * Holds one image's MediaStore id, title, album, path, name and size, plus three public fields the
 * adapters write: the cached thumbnail, a MIME type and the checked mark. The no-argument
 * constructor leaves all of them at defaults.
 */
package com.melvavio.localmedia;

import android.graphics.Bitmap;

public class MediaItem {
	private String name;
	private int id;
	private String title;
	private String album;
	private String path;
	private long size;
	public Bitmap thumbnail;
	public String mimeType;
	public boolean checked;

	public MediaItem() {}

	public MediaItem(int id, String title, String album, String path, String name, long size) {
		this.id = id;
		this.title = title;
		this.album = album;
		this.path = path;
		this.name = name;
		this.size = size;
	}

	public int getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

}
