/*
 * Tests JunkCacheAdapter's check boxes using hand-built lists. Group position 0 holds the
 * BoostItem list and position 2 the CacheItem list. The first test makes sure a child's box
 * changes the item of its own group even after another group's row was drawn later. The second
 * checks that deselecting one child clears the group box once the group view is redrawn, while the
 * other children stay selected.
 */
package com.obrivex.junkclean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.cyvelix.phonecleaner.R;
import com.ixmelia.model.CleanItem;
import com.melvavio.model.BoostItem;
import com.melvavio.model.CacheItem;
import com.melvavio.model.JunkItem;
import com.melvavio.model.SoftItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JunkCacheAdapterTest {

    @Test
    public void childCheckBoxChangesItsOwnGroupsItem() {
        Context context = RuntimeEnvironment.getApplication();
        BoostItem app = new BoostItem();
        app.selected = true;
        CacheItem folder = new CacheItem();
        folder.selected = true;
        folder.path = "empty";
        List<BoostItem> apps = new ArrayList<BoostItem>(Arrays.asList(app));
        List<CacheItem> folders = new ArrayList<CacheItem>(Arrays.asList(folder));
        JunkCacheAdapter adapter = new JunkCacheAdapter(apps, new ArrayList<JunkItem>(),
                new ArrayList<SoftItem>(), folders, new ArrayList<CleanItem>(), new ArrayList<CleanItem>(),
                new String[6], context, null, new String[6], null);

        // Drawing group 0's row after group 2's row checks that the folder row's click handler is
        // not tied to whichever row was drawn last.
        View folderRow = adapter.getChildView(2, 0, true, null, new FrameLayout(context));
        adapter.getChildView(0, 0, true, null, new FrameLayout(context));
        ((CheckBox) folderRow.findViewById(R.id.canliu_cb)).performClick();

        // Only the folder flips; the boost item stays selected.
        assertFalse(folder.selected);
        assertTrue(app.selected);
    }

    @Test
    public void uncheckingOneItemUnchecksItsGroupBoxAndKeepsTheOthersSelected() {
        Context context = RuntimeEnvironment.getApplication();
        BoostItem kept = new BoostItem();
        kept.selected = true;
        BoostItem dropped = new BoostItem();
        dropped.selected = true;
        JunkCacheAdapter adapter = new JunkCacheAdapter(new ArrayList<BoostItem>(Arrays.asList(kept, dropped)),
                new ArrayList<JunkItem>(), new ArrayList<SoftItem>(), new ArrayList<CacheItem>(),
                new ArrayList<CleanItem>(), new ArrayList<CleanItem>(), new String[6], context, null,
                new String[6], group -> { });

        View groupRow = adapter.getGroupView(0, true, null, new FrameLayout(context));
        CheckBox groupBox = groupRow.findViewById(R.id.group_checkBox);
        // Both children start selected, so the group box starts checked.
        assertTrue(groupBox.isChecked());
        View droppedRow = adapter.getChildView(0, 1, true, null, new FrameLayout(context));
        ((CheckBox) droppedRow.findViewById(R.id.canliu_cb)).performClick();
        // Passing the old row as convertView redraws it in place, so groupBox is the same view the
        // next assertion reads.
        adapter.getGroupView(0, true, groupRow, new FrameLayout(context));

        assertFalse(groupBox.isChecked());
        assertTrue(kept.selected);
        assertFalse(dropped.selected);
    }
}
