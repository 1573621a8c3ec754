/*
 * Shares two input helpers with the other app-lock tests and checks LockSettingsActivity,
 * ForgotPasswordActivity and ChangeWordActivity. click presses views by id in order, and draw
 * turns a string of nodes 1 to 9 into touch events on lock_9_view. The tests switch the lock to a
 * pattern and reset the PIN after a correct security answer. They also check that leaving PIN
 * entry and coming back during confirmation starts the entry over.
 */
package com.melvavio.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.dao.LockedAppStore;
import com.melvavio.applock.service.WatchDogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplockSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks each id in the given order; an id missing from the activity throws a
     * NullPointerException.
     */
    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    /** Draws a pattern through nodes 1..9 (row by row) on the lock_9_view laid out as in the layouts. */
    static void draw(Activity a, String nodes) {
        // Drains the main looper first so the view has been laid out and has a size.
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.findViewById(R.id.lock_9_view);
        // The grid spans the view's width less 32 dp, split into three cells.
        float cell = (v.getWidth() - 32 * a.getResources().getDisplayMetrics().density) / 3;
        for (int i = 0; i <= nodes.length(); i++) {
            // Maps '1'..'9' to 0..8; the column is n % 3 and the row n / 3, each offset by -1, 0
            // or 1 cell from the centre. For '7', n = 6 gives column 0 and row 2, a touch one cell
            // left of and one cell below the centre. The last pass reuses the final node, so the
            // string must not be empty.
            int n = nodes.charAt(Math.min(i, nodes.length() - 1)) - '1';
            // The sequence is one DOWN, a MOVE for each later node, then an UP on the last node:
            // "123" gives DOWN on 1, MOVE on 2, MOVE on 3 and UP on 3.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    v.getWidth() / 2f + (n % 3 - 1) * cell, v.getHeight() / 2f + (n / 3 - 1) * cell, 0));
        }
    }

    @Test
    public void switchingToPatternSetsANewPatternAndRestartsTheWatchdog() {
        AppPrefs.setAppLockPassword(app, "1234");
        new LockedAppStore(app).add("com.example.game");
        LockSettingsActivity settings = Robolectric.buildActivity(LockSettingsActivity.class).setup().get();
        click(settings, R.id.password_mode);
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_pattern).performClick();
        Intent change = shadowOf(settings).getNextStartedActivity();
        // Choosing rb_pattern opens the change screen with set_mode 1.
        assertEquals(1, change.getIntExtra("set_mode", 0));

        ChangeWordActivity a = Robolectric.buildActivity(ChangeWordActivity.class, change).setup().get();
        draw(a, "14789");
        draw(a, "14789");
        assertEquals("14789", AppPrefs.getAppLockPassword(app));
        assertTrue(AppPrefs.isLockFinger(app));
        // After the new pattern is stored, the watchdog is stopped and then started again.
        assertEquals(WatchDogService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WatchDogService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rightSecurityAnswerLeadsToANewPin() {
        AppPrefs.setQues(app, 1);
        AppPrefs.setAnswer(app, "Ann");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((android.widget.EditText) forgot.findViewById(R.id.et_huida)).setText("Bob");
        // A wrong answer starts nothing.
        click(forgot, R.id.bt_ok);
        assertNull(shadowOf(forgot).getNextStartedActivity());
        ((android.widget.EditText) forgot.findViewById(R.id.et_huida)).setText(" Ann ");
        // With the spaces trimmed, the answer matches and the change screen opens.
        click(forgot, R.id.bt_ok);

        ChangeWordActivity a = Robolectric.buildActivity(ChangeWordActivity.class, shadowOf(forgot).getNextStartedActivity()).setup().get();
        click(a, R.id.changenum_five, R.id.changenum_six, R.id.change_next, R.id.changenum_five, R.id.changenum_six, R.id.change_confirm);
        // A two-digit PIN is accepted here.
        assertEquals("56", AppPrefs.getAppLockPassword(app));
    }

    @Test
    public void switchingToPatternsAndBackDuringTheConfirmationRestartsThePin() {
        ChangeWordActivity a = Robolectric.buildActivity(ChangeWordActivity.class).setup().get();
        // Switching to patterns and back after the first entry throws away the 56.
        click(a, R.id.changenum_five, R.id.changenum_six, R.id.change_next, R.id.tv_use_finger, R.id.tv_use_num);
        click(a, R.id.changenum_seven, R.id.changenum_eight);
        // change_next showing again means the screen is back at the first entry.
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_next).getVisibility());
        click(a, R.id.change_next, R.id.changenum_seven, R.id.changenum_eight, R.id.change_confirm);
        assertEquals("78", AppPrefs.getAppLockPassword(app));
    }
}
