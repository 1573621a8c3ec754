/*
 * Walks the app-lock password flows: the toolbox entry, setting a PIN or pattern on
 * SetPassWordActivity, entering it on InPutPassWordActivity, and reaching ForgotPasswordActivity.
 * The click and draw helpers come from ApplockSettingsTest. After each step the test reads back
 * the stored password, the pattern flag and the where_lock and where_mainlock extras.
 */
package com.melvavio.applock;

import static com.melvavio.applock.ApplockSettingsTest.click;
import static com.melvavio.applock.ApplockSettingsTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.ToolBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplockPasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toolboxEntryAsksToSetAPasswordFirstThenForIt() {
        ToolBoxActivity box = Robolectric.buildActivity(ToolBoxActivity.class).setup().get();
        click(box, R.id.lf_applock);
        // No password is stored yet, so the entry leads to SetPassWordActivity with where_lock set
        // to 1.
        Intent set = shadowOf(box).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(1, set.getIntExtra("where_lock", 0));
        AppPrefs.setAppLockPassword(app, "1234");
        click(box, R.id.lf_applock);
        // Once a password exists, the same entry asks for it.
        assertEquals(InPutPassWordActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinEnteredTwiceIsStoredAndOpensTheManager() {
        SetPassWordActivity a = Robolectric.buildActivity(SetPassWordActivity.class,
                new Intent(app, SetPassWordActivity.class).putExtra("where_lock", 1)).setup().get();
        click(a, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four, R.id.next);
        // The confirmation ends in 5 instead of 4, so it doesn't match.
        click(a, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_five, R.id.bt_confirm);
        assertEquals(a.getString(R.string.pdnm), ShadowToast.getTextOfLatestToast());
        // Nothing is stored after a mismatch; the empty string is what is read back when no
        // password is set.
        assertEquals("", AppPrefs.getAppLockPassword(app));
        // The first entry is kept after the mismatch, so only the confirmation is typed again.
        click(a, R.id.num_one, R.id.num_two, R.id.num_three, R.id.num_four, R.id.bt_confirm);
        assertEquals("1234", AppPrefs.getAppLockPassword(app));
        assertFalse(AppPrefs.isLockFinger(app));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainLockActivity.class.getName(), next.getComponent().getClassName());
        // The where_lock value of 1 given to this screen comes back as where_mainlock on the
        // manager.
        assertEquals(1, next.getIntExtra("where_mainlock", -1));
    }

    @Test
    public void patternOfAtLeastFourDotsDrawnTwiceIsStored() {
        SetPassWordActivity a = Robolectric.buildActivity(SetPassWordActivity.class).setup().get();
        // tv_use_finger switches the screen from PIN entry to the pattern grid.
        click(a, R.id.tv_use_finger);
        // Three nodes are below the four-node minimum.
        draw(a, "123");
        assertEquals("Connect at least 4 dots. Try again.", ((TextView) a.findViewById(R.id.pattern_des)).getText().toString());
        draw(a, "1236");
        draw(a, "1236");
        assertEquals("1236", AppPrefs.getAppLockPassword(app));
        // isLockFinger marks the stored password as a pattern; the PIN test above leaves it false.
        assertTrue(AppPrefs.isLockFinger(app));
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneOpensTheManager() {
        AppPrefs.setAppLockPassword(app, "1234");
        InPutPassWordActivity a = Robolectric.buildActivity(InPutPassWordActivity.class).setup().get();
        // Four digits in the wrong order; no button is pressed, so the check runs as the fourth
        // digit arrives, and it starts nothing.
        click(a, R.id.num_4, R.id.num_3, R.id.num_2, R.id.num_1);
        assertNull(shadowOf(a).getNextStartedActivity());

        // A new screen starts the right entry from empty input.
        a = Robolectric.buildActivity(InPutPassWordActivity.class).setup().get();
        click(a, R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainLockActivity.class.getName(), next.getComponent().getClassName());
        // Opened from this screen, the manager gets where_mainlock 0.
        assertEquals(0, next.getIntExtra("where_mainlock", -1));
    }

    @Test
    public void forgotOpensTheQuestionScreen() {
        AppPrefs.setAppLockPassword(app, "1236");
        AppPrefs.setLockFinger(app, true);
        InPutPassWordActivity a = Robolectric.buildActivity(InPutPassWordActivity.class).setup().get();
        // With the pattern flag set, the screen takes a drawn pattern and checks it against the
        // stored one.
        draw(a, "1236");
        assertEquals(MainLockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.forgot_headright);
        // The forgot entry lives in a popup opened by forgot_headright.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_forgotword).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
