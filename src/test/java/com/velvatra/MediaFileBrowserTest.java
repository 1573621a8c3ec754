/*
 * Walks the file browser through a small tree under external storage: junk holds a.txt and sub,
 * and sub holds big.mp4 and inner/deep.log. The test opens a folder by clicking its row, reads a
 * file's detail dialog, deletes the file from the action dialog and goes back through the path
 * bar. It checks the list and path-bar counts at each step.
 */
package com.velvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.view.HorizontalListView;
import com.melvavio.whatsapp.MediaWhatsAppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaFileBrowserTest {

    /**
     * Clicks by position, then idles so any listing started by the click shows before the caller
     * reads the adapter.
     */
    private void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesIntoAFolderShowsDetailsAndDeletesAFile() throws Exception {
        File top = new File(Environment.getExternalStorageDirectory(), "junk");
        MediaWhatsAppTest.write(new File(top, "sub/inner/deep.log"), 300);
        File doomed = MediaWhatsAppTest.write(new File(top, "sub/big.mp4"), 2048);
        MediaWhatsAppTest.write(new File(top, "a.txt"), 10);

        FileBrowerActivity activity = Robolectric.buildActivity(FileBrowerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileBrowerActivity.class)
                        .putExtra("browerpath", top.getPath()).putExtra("bigfile_name", "big.mp4")).setup().get();
        ListView list = activity.findViewById(R.id.lv_filebrower);
        // junk holds one folder and one file, so two rows, with the folder first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("sub", ((FileEntry) list.getAdapter().getItem(0)).name); // folders first

        click(list, 0);
        assertEquals("big.mp4", ((FileEntry) list.getAdapter().getItem(1)).name);
        // The path bar now holds junk and sub.
        assertEquals(2, ((HorizontalListView) activity.findViewById(R.id.lv_horizontal)).getAdapter().getCount());

        // Row 1 in sub is big.mp4, because the folder inner comes first.
        click(list, 1);
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.lf_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ShadowDialog.getLatestDialog();
        // 2048 bytes is 2.00KB, and the contents line for a single file reads no folders and one
        // file.
        assertEquals("2.00KB", ((TextView) details.findViewById(R.id.file_size)).getText().toString());
        assertEquals("Folder 0, File 1", ((TextView) details.findViewById(R.id.file_contents)).getText().toString());

        // The earlier action dialog is used again after the details dialog.
        actions.findViewById(R.id.lf_delete).performClick();
        assertFalse(doomed.exists());
        // Only inner remains in sub.
        assertEquals(1, list.getAdapter().getCount());

        HorizontalListView pathBar = activity.findViewById(R.id.lv_horizontal);
        // Clicking the first path entry returns to junk and drops sub from the bar.
        pathBar.performItemClick(null, 0, 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1, pathBar.getAdapter().getCount());
    }
}
