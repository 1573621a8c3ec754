/*
 * Tests the WhatsApp cleaner screens on files written under WhatsApp/Media on external storage. It
 * also provides helpers that the other media tests reuse: writing zero-filled files, polling until
 * a condition holds, and clicking a dialog button by its text. The summary test counts and sizes
 * the folders. The delete tests load MediaStore2 first, tick one item and confirm the dialog, then
 * check the files, the store's sizes and lists, and the result code.
 */
package com.melvavio.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.appmanager.MediaStore2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MediaWhatsAppTest {
    /**
     * Root of the WhatsApp folders the tests fill; each kind of media lives in its own named
     * subfolder.
     */
    private final File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");

    /**
     * Creates the parent folders, then writes the given number of zero bytes, replacing any
     * existing file. It returns the same File so callers can keep it for later checks.
     */
    public static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper so posted
     * results are applied. The final assert fails the test if the condition never came true; an
     * exception from the condition propagates.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Clicks the dialog button showing this text. */
    public static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickButton(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Idles first so the dialog opened by the delete button is showing before it is searched.
     */
    private void confirmDelete(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.a_clean)));
    }

    @Test
    public void summaryCountsAndSizesAllFourKinds() throws Exception {
        write(new File(media, "WhatsApp Images/IMG-1.jpg"), 1000);
        write(new File(media, "WhatsApp Images/Sent/IMG-2.jpg"), 2000);
        // The zero-byte .nomedia file is not counted among the two images, and it adds nothing to
        // the size.
        write(new File(media, "WhatsApp Images/Sent/.nomedia"), 0);
        write(new File(media, "WhatsApp Video/VID-1.mp4"), 3000);
        write(new File(media, "WhatsApp Audio/AUD-1.mp3"), 400);
        write(new File(media, "WhatsApp Voice Notes/202001/PTT-1.opus"), 600);
        assertTrue(MediaStore2.isAvailable());

        final WhatsAppActivity activity = Robolectric.buildActivity(WhatsAppActivity.class).setup().get();
        final TextView total = activity.findViewById(R.id.whatsapp_allsize);
        waitFor(() -> total.getText().length() > 0);

        // 1000 + 2000 + 3000 + 400 + 600 = 7000 bytes; 7000 / 1024 = 6.8359..., shown as 6.84,
        // with the unit in a separate view.
        assertEquals("6.84", total.getText().toString()); // 7000 bytes, the voice note included
        assertEquals("KB", ((TextView) activity.findViewById(R.id.whatsapp_dw)).getText().toString());
        assertEquals("Contains 2 images", ((TextView) activity.findViewById(R.id.images_allnum)).getText().toString());
        assertEquals("Contains 1 videos", ((TextView) activity.findViewById(R.id.video_allnum)).getText().toString());
        assertEquals("Contains 1 voices", ((TextView) activity.findViewById(R.id.voice_allnum)).getText().toString());

        activity.findViewById(R.id.whatsapp_voice_bt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWhatsAppAudioActivity.class.getName(), next.getComponent().getClassName());
        // The voice button is expected to open the audio screen with extra whatsapp2 set to 22,
        // the same extra the voice delete test uses.
        assertEquals(22, next.getIntExtra("whatsapp2", 0));
    }

    @Test
    public void deletingSelectedImagesRemovesOnlyThoseFiles() throws Exception {
        File first = write(new File(media, "WhatsApp Images/IMG-1.jpg"), 1000);
        File second = write(new File(media, "WhatsApp Images/IMG-2.jpg"), 2000);
        MediaStore2 store = MediaStore2.getInstance();
        store.loadImages();
        // The store's order is not assumed: firstPath records which file comes first, which is the
        // grid's first child.
        String firstPath = store.images.get(0).version;

        ShowWhatsAppActivity activity = Robolectric.buildActivity(ShowWhatsAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowWhatsAppActivity.class).putExtra("whatsapp", 1)).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        grid.getChildAt(0).findViewById(R.id.whatsappiv_check).performClick();
        activity.findViewById(R.id.whatsapp_singleshow_bt).performClick();
        confirmDelete(activity);

        // Whichever file was listed first is the one that was deleted.
        File deleted = firstPath.equals(first.getPath()) ? first : second;
        File kept = deleted == first ? second : first;
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        // The store's image size drops to the kept file's size, 1000 or 2000.
        assertEquals(kept.length(), store.imageSize);
        assertEquals(1, store.images.size());
        // The image screen is expected to set result code 188.
        assertEquals(188, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingVoiceNotesLowersTheVoiceSizeTheSummaryShows() throws Exception {
        File note = write(new File(media, "WhatsApp Voice Notes/202001/PTT-1.opus"), 600);
        write(new File(media, "WhatsApp Voice Notes/202001/PTT-2.opus"), 500);
        MediaStore2 store = MediaStore2.getInstance();
        store.loadVoices();

        ShowWhatsAppAudioActivity activity = Robolectric.buildActivity(ShowWhatsAppAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowWhatsAppAudioActivity.class).putExtra("whatsapp2", 22)).setup().get();
        ListView list = activity.findViewById(R.id.listView_whatsapp_audio);
        // Picks the row whose store entry is PTT-1, so the 600-byte note is the one deleted
        // whatever the listing order.
        int row = store.chatList.get(0).version.equals(note.getPath()) ? 0 : 1;
        list.getChildAt(row).findViewById(R.id.whatsappiv_check).performClick();
        activity.findViewById(R.id.whatsapp_audioshow_bt).performClick();
        confirmDelete(activity);

        assertFalse(note.exists());
        // The size was 600 + 500 = 1100 before the deletion and is 500 after it.
        assertEquals(500, store.voiceSize);
        assertEquals(488, shadowOf(activity).getResultCode());
    }
}
