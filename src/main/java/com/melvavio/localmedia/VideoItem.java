package com.melvavio.localmedia;

/**
 * A media store video row, for VideoAdapter and LocalVideoActivity.
 */
public class VideoItem extends MediaItem {

	public VideoItem(int id, String title, String album, String path, String name, long size, String mimeType) {
		super(id, title, album, path, name, size);
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}
}
