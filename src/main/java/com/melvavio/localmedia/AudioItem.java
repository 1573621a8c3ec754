package com.melvavio.localmedia;

/**
 * A media store music row, as AudioQuery reads it. Artist and duration are not shown anywhere.
 */
public class AudioItem extends MediaItem {

	public AudioItem(int id, String title, String album, String artist, String path, String name,
			String mimeType, long duration, long size) {
		super(id, title, album, path, name, size);
		this.mimeType = mimeType;
	}
}
