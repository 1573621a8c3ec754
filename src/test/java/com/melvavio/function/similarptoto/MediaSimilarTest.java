/*
 * Tests the similar-photo feature on generated grey-gradient pictures. Two shadows give the media
 * calls real decoding: one decodes whatever file a picked URI points to, and the other serves
 * thumbnails by index into the shared gallery list. The Media provider lists that same list, using
 * each index as the row's _id. The pair test picks two pictures in SimilarPhotoActivity and reads
 * the percentage from its result text. The grouping test opens the groups screen from local media
 * and waits for the background scan to fill the grid.
 */
package com.melvavio.function.similarptoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.localmedia.LocalMediaActivity;
import com.melvavio.localmedia.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode gives bitmaps real pixel data, so the created and decoded pictures carry
 * the gradients that the scoring compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MediaSimilarTest.DecodingMedia.class, MediaSimilarTest.Thumbnails.class})
public class MediaSimilarTest {

    /** Robolectric's own stand-in returns a blank picture: this one decodes the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    // Shared by the provider and the thumbnail shadow. A row's _id is its index here, and
    // getThumbnail casts the id back to an index, so the order must not change while a scan runs.
    static final List<File> gallery = new ArrayList<>();

    /** The device's thumbnail service: the gallery picture of that id, decoded. */
    @Implements(MediaStore.Images.Thumbnails.class)
    public static class Thumbnails {
        @Implementation
        protected static Bitmap getThumbnail(ContentResolver resolver, long id, int kind, BitmapFactory.Options options) throws Exception {
            try (FileInputStream in = new FileInputStream(gallery.get((int) id))) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The media store: the gallery's pictures, and no other media. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns rows only for image URIs; video, audio or any other path gets an empty cursor
         * with the same columns. Every row is in bucket "b".
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "bucket_display_name", "_data", "_display_name", "_size"});
            // The path check sits in the loop condition, so for a non-image URI the loop body
            // never runs.
            for (int i = 0; uri.getPath().contains("images") && i < gallery.size(); i++) {
                File f = gallery.get(i);
                cursor.addRow(new Object[]{i, f.getName(), "b", f.getPath(), f.getName(), f.length()});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture whose grey changes by xStep a column and 1 a row, lifted by shift. */
    private Uri picture(String name, int xStep, int shift) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int grey = Math.min(255, x * xStep + y + shift);
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back exactly the pixels that were set; the
            // quality argument is ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    // Builds a fresh activity on each call, so no earlier pick carries over. It strips everything
    // but digits and dots from the result text and divides by 100, so a text holding 72.5 gives
    // 0.725.
    private double score(Uri first, Uri second) {
        SimilarPhotoActivity activity = Robolectric.buildActivity(SimilarPhotoActivity.class).setup().get();
        pick(activity, R.id.img1, first);
        pick(activity, R.id.img2, second);
        String text = ((TextView) activity.findViewById(R.id.result)).getText().toString();
        return Double.parseDouble(text.replaceAll("[^0-9.]", "")) / 100;
    }

    // Clicking the image view starts a pick activity for a result. Replaying that same intent with
    // RESULT_OK and the picture URI as data makes the activity treat it as the chosen picture.
    // Idling then runs any work the activity posted.
    private void pick(Activity activity, int view, Uri picture) {
        activity.findViewById(view).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void similarPicturesScoreAboveTheGroupingMarkAndDifferentOnesBelow() throws Exception {
        Uri original = picture("a.png", 3, 0);
        // b.png is a.png raised by 20 grey levels with the same gradient, while c.png's column
        // gradient runs the other way; 0.65 is the grouping mark the test checks against.
        assertTrue(score(original, picture("b.png", 3, 20)) > 0.65);
        assertTrue(score(original, picture("c.png", -3, 189)) < 0.65);
    }

    /** Opens the similar-photo groups from the pictures view of local media and waits for them. */
    private GridView groupsGrid() throws Exception {
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // activities' queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
        LocalMediaActivity media = Robolectric.buildActivity(LocalMediaActivity.class).setup().get();
        media.findViewById(R.id.bt_similar_pair).performClick();
        // The similar-pair button must open the pair screen. The groups button's started intent is
        // then used to build the groups activity directly.
        assertEquals(SimilarPhotoActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        media.findViewById(R.id.bt_similar_groups).performClick();
        TestActivity groups = Robolectric.buildActivity(TestActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();
        GridView grid = groups.findViewById(R.id.gridview);
        // Polls up to 50 times, 20 ms apart (about one second), idling the main looper each time
        // so results posted by a background scan reach the adapter. It stops early once four items
        // show; an empty gallery runs the full loop.
        for (int i = 0; i < 50 && grid.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    @Test
    public void groupingShowsThePairedPicturesAndAnEmptyGalleryAnEmptyGrid() throws Exception {
        // The list is static, so it is cleared before the empty-gallery check.
        gallery.clear();
        assertEquals(0, groupsGrid().getAdapter().getCount());
        // a and b form one similar pair, and c and d form another, d being c raised by 20. odd.png
        // is graded only by row and is expected to join no group.
        for (Uri picture : new Uri[]{picture("a.png", 3, 0), picture("b.png", 3, 20), picture("c.png", -3, 189),
                picture("d.png", -3, 209), picture("odd.png", 0, 0)}) {
            gallery.add(new File(picture.getPath()));
        }
        GridView grid = groupsGrid();
        // Four items means both pairs appear in full.
        assertEquals(4, grid.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertNotEquals("odd.png", ((MediaItem) grid.getAdapter().getItem(i)).getName());
        }
    }
}
