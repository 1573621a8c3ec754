/*
 * Reads the device's external audio catalogue through the content resolver, keeping only rows
 * flagged as music. Each row becomes an AudioItem with id, title, album, artist, file path,
 * display name, MIME type, duration and size. The result is an empty list when no music rows
 * exist, and null when there is no context or the query returns no cursor, so callers must check
 * for null.
 */
package com.melvavio.localmedia;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class AudioQuery {
    private Context context;

    public AudioQuery(Context context) {
        this.context = context;
    }

    /**
     * Declared as a wildcard list, so callers get AudioItem entries only by casting.
     */
    public List<?> queryAudioFiles() {
        List<AudioItem> audioItems = null;
        if (context == null) return null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                null);
        if (cursor != null) {
            audioItems = new ArrayList<AudioItem>();
            while (cursor.moveToNext()) {
                // Columns are looked up by name on every row, and getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider omits one, which ends the whole query.
                int audioid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String audioTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String audioAlbum = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String audioArtist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String audioData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String audioDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String audioMimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                long duration =  cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                AudioItem audio = new AudioItem(audioid, 
                		audioTitle, audioAlbum, audioArtist,
                		audioData, audioDisplayName, audioMimeType, duration, size);
		               audioItems.add(audio);
            }
            cursor.close();
        }
        return audioItems;

    }
}
