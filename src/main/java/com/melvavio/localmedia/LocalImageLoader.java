package com.melvavio.localmedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the pictures the media store lists, the image counterpart of AudioQuery.
 */
public class LocalImageLoader {
	private Context context;

	public LocalImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the query gives no cursor, otherwise a list of MediaItem, empty if there
	 * are no pictures.
	 */
	public List<?> loadImages() {
		List<MediaItem> images = null;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, null, null, null);
		if (cursor != null) {
			images = new ArrayList<MediaItem>();
			while (cursor.moveToNext()) {
				images.add(new MediaItem(
						cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)),
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))));
			}
			cursor.close();
		}
		return images;
	}
}
