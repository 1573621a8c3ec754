/*
 * Makes the media index reflect a file that was added or removed. From KitKat on it scans the
 * file's absolute path and, once done, broadcasts a scan-file intent with the resulting uri;
 * earlier releases get a media-mounted broadcast for the file's uri.
 */
package com.melvavio.localmedia;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class MediaScanHelper {
	public static void scanMedia(final Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							mediaScanIntent.setData(uri);
							context.sendBroadcast(mediaScanIntent);
						}
					});
		} else {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
		}
	}
}
