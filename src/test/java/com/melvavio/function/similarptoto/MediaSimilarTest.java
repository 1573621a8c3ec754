package com.melvavio.function.similarptoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;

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
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaSimilarTest.DecodingMedia.class)
public class MediaSimilarTest {

    /** Robolectric's own stand-in returns a blank picture: this one decodes the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /** A picture whose grey rises from left to right (or falls, when flipped), lifted by shift. */
    private Uri picture(String name, boolean flipped, int shift) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                int grey = Math.min(255, (flipped ? 63 - x : x) * 3 + y + shift);
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private double score(Uri first, Uri second) {
        SimilarPhotoActivity activity = Robolectric.buildActivity(SimilarPhotoActivity.class).setup().get();
        pick(activity, R.id.img1, first);
        pick(activity, R.id.img2, second);
        String text = ((TextView) activity.findViewById(R.id.result)).getText().toString();
        return Double.parseDouble(text.replaceAll("[^0-9.]", "")) / 100;
    }

    private void pick(Activity activity, int view, Uri picture) {
        activity.findViewById(view).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void similarPicturesScoreAboveTheGroupingMarkAndDifferentOnesBelow() throws Exception {
        Uri original = picture("a.png", false, 0);
        assertTrue(score(original, picture("b.png", false, 20)) > 0.65);
        assertTrue(score(original, picture("c.png", true, 0)) < 0.65);
    }
}
