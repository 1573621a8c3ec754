/*
 * Drives the settings screens through Robolectric and checks what each control leaves behind in
 * AppPrefs, shared preferences, started or stopped services, broadcasts and the app locale. The
 * first test flips switches on SettingsActivity and reads back the stored values and the service
 * starts and stops that the application shadow records. The second picks a language on
 * SwitchLanguageActivity, then builds a new SettingsActivity to see the saved choice shown.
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
import com.demo.floatwindowdemo.FloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StartSettingsTest {

    @Test
    public void switchesStoreTheirValuesAndStartOrStopTheBall() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton ball = settings.findViewById(R.id.cb_show_xuanfu);
        // Flipping first and then unchecking makes the last change a real one whatever state the
        // switch loads with: if it starts checked the first call unchecks it, if not the second
        // does, so the listener sees a change to false either way.
        ball.setChecked(!ball.isChecked());
        ball.setChecked(false);
        // Off is stored as 1 and on as 0, as the check after checking the switch shows.
        assertEquals(1, AppPrefs.getXf(settings));
        assertEquals(FloatWindowService.class.getName(), shadowOf(settings.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The first flip may itself have started the service, so earlier starts are cleared and
        // the next started service read below comes from checking the switch.
        shadowOf(settings.getApplication()).clearStartedServices();
        ball.setChecked(true);
        assertEquals(0, AppPrefs.getXf(settings));
        assertEquals(FloatWindowService.class.getName(), shadowOf(settings.getApplication()).getNextStartedService().getComponent().getClassName());

        ((CompoundButton) settings.findViewById(R.id.chargelock_cb)).setChecked(true);
        assertTrue(AppPrefs.isClockOn(settings));
        ((CompoundButton) settings.findViewById(R.id.aotuclean)).setChecked(false);
        assertFalse(AppPrefs.isAutoClean(settings));
        ((CompoundButton) settings.findViewById(R.id.cb_show_toggle)).setChecked(true);
        // The default of 1 means a 0 here can only come from the switch writing it.
        assertEquals(0, settings.getSharedPreferences("battery_low", 0).getInt("b_low", 1));
        assertEquals("toggle_on_cleaner", shadowOf(settings.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void languageSwitchStoresAppliesAndLabelsTheChoice() {
        SwitchLanguageActivity languages = Robolectric.buildActivity(SwitchLanguageActivity.class).setup().get();
        languages.findViewById(R.id.lf_xibanyu).performClick();
        assertEquals("es", AppPrefs.getSwitchLanguage(languages));
        assertEquals("es", languages.getResources().getConfiguration().locale.getLanguage());
        // Picking a language also sends the user back to SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A fresh SettingsActivity reads the stored choice and labels the row with the language's
        // name.
        assertEquals("Español", ((TextView) settings.findViewById(R.id.switch_language)).getText().toString());
    }
}
