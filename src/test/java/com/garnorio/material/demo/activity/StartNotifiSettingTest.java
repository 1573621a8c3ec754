/*
 * Checks that NotifiSettingActivity's switches and battery picker store their settings at once,
 * and that a reopened screen shows the stored choice. The switches are toggled with setChecked,
 * which fires their change listeners. The picker is a popup window found through the application
 * shadow.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class StartNotifiSettingTest {

    @Test
    public void switchesAndPickersStoreTheAlertSettings() {
        NotifiSettingActivity activity = Robolectric.buildActivity(NotifiSettingActivity.class).setup().get();

        ((CompoundButton) activity.findViewById(R.id.ns_battery)).setChecked(false);
        // Turning the battery switch off stores 1 under show_cunchu, and the size setting row
        // stops being clickable.
        assertEquals(1, activity.getSharedPreferences("showbar_cunchu", 0).getInt("show_cunchu", 0));
        assertFalse(activity.findViewById(R.id.sizeshezhi).isClickable());

        ((CompoundButton) activity.findViewById(R.id.auto_check)).setChecked(true);
        assertTrue(AppPrefs.isBool(activity));

        activity.findViewById(R.id.dianliang).performClick();
        // Picks the 30% option in the popup that the battery row opens.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.radioButton30).performClick();
        assertEquals(30, AppPrefs.getRema(activity));
        assertEquals("Remaining 30%", ((TextView) activity.findViewById(R.id.dianliangxuanze)).getText().toString());

        // Opened again, the screen shows the stored choice.
        activity = Robolectric.buildActivity(NotifiSettingActivity.class).setup().get();
        assertEquals("Remaining 30%", ((TextView) activity.findViewById(R.id.dianliangxuanze)).getText().toString());
        activity.findViewById(R.id.dianliang).performClick();
        TextView label = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.r30);
        // In the reopened popup, the stored option's label has the opaque colour 0xFF2A66FF.
        assertEquals(0xFF2A66FF, label.getCurrentTextColor());
    }
}
