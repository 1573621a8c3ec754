/*
 * Runs the local media screen against a provider that lists one picture, one video and one song
 * written to external storage; a download file is also written to disk. It checks the total and
 * per-kind labels and the download list. It then deletes a selected picture from the main screen
 * and the video from the video screen, checking the sizes after each deletion. The static files
 * connect the test method to the provider, which reports each file only while it exists, so
 * deletions show up in later queries.
 */
package com.melvavio.localmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.whatsapp.MediaWhatsAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaLocalTest {
    /**
     * Read by the provider on every query; they are set before the provider is registered.
     */
    static File picture, video, song;

    /** The media store, listing the files the test wrote. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The URI path picks the file: images gives the picture, video gives the video, and any
         * other path, audio included, gives the song. A deleted file yields an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String[] cols = {"_id", "title", "album", "bucket_display_name", "artist", "_data", "_display_name", "mime_type", "duration", "_size"};
            MatrixCursor cursor = new MatrixCursor(cols);
            File f = uri.getPath().contains("images") ? picture : uri.getPath().contains("video") ? video : song;
            // Every row uses _id 1 and duration 1; only the path, name and size come from the
            // file.
            if (f.exists()) cursor.addRow(new Object[]{1, f.getName(), "a", "b", "c", f.getPath(), f.getName(), "x/y", 1, f.length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        /**
         * Reports one deleted row for any request; the test checks the files on disk with
         * exists().
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsMediaAndDownloadsAndDeletesTheSelectedPicture() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        picture = MediaWhatsAppTest.write(new File(root, "DCIM/pic.jpg"), 2048);
        video = MediaWhatsAppTest.write(new File(root, "Movies/clip.mp4"), 4096);
        song = MediaWhatsAppTest.write(new File(root, "Music/song.mp3"), 1024);
        MediaWhatsAppTest.write(new File(root, "Download/file.zip"), 1024);
        Robolectric.setupContentProvider(Media.class, "media");

        final LocalMediaActivity activity = Robolectric.buildActivity(LocalMediaActivity.class).setup().get();
        final TextView total = activity.findViewById(R.id.localmedia_total);
        MediaWhatsAppTest.waitFor(() -> total.getText().length() > 0);
        // 2048 + 4096 + 1024 + 1024 = 8192 bytes, or 8.00KB, so the total counts the download file
        // as well as the three media files.
        assertEquals("8.00KB", total.getText().toString());
        assertEquals("Videos 1\n4.00KB", ((TextView) activity.findViewById(R.id.bt_video)).getText().toString());

        activity.findViewById(R.id.bt_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals("file.zip", ((TextView) list.getChildAt(0).findViewById(R.id.whatsapp_audioname)).getText().toString());

        activity.findViewById(R.id.bt_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) activity.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.whatsappiv_check).performClick();
        activity.findViewById(R.id.bt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is deleted until the dialog's confirm button, found by its a_clean text, is
        // clicked.
        assertTrue(MediaWhatsAppTest.clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.a_clean)));

        assertFalse(picture.exists());
        assertTrue(song.exists());
        // 8192 - 2048 = 6144 bytes, or 6.00KB.
        assertEquals("6.00KB", total.getText().toString());

        activity.findViewById(R.id.bt_video).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Built from the intent that the video button started.
        LocalVideoActivity videos = Robolectric.buildActivity(LocalVideoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) videos.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.whatsappiv_check).performClick();
        videos.findViewById(R.id.whatsapp_singleshow_bt).performClick();
        assertTrue(MediaWhatsAppTest.clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.a_clean)));
        assertFalse(video.exists());
        // 8192 minus the picture (2048) and the video (4096) leaves 2048: the song plus the
        // download file.
        assertEquals(2048, LocalMediaActivity.totalSize);
        // The video screen is expected to set result code 222.
        assertEquals(222, shadowOf(videos).getResultCode());
    }
}
