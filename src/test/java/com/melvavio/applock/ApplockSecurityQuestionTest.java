/*
 * Checks SecturityQuestionActivity: a question is picked in a dialog and an answer typed, and
 * confirming stores both through AppPrefs and finishes the screen. An empty answer keeps the
 * screen open and stores nothing.
 */
package com.melvavio.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.SecturityQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplockSecurityQuestionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chosenQuestionAndAnswerAreStored() {
        SecturityQuestionActivity a = Robolectric.buildActivity(SecturityQuestionActivity.class).setup().get();
        a.findViewById(R.id.tv_question).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_question2).performClick();
        ((EditText) a.findViewById(R.id.et_question)).setText(" Tom ");
        a.findViewById(R.id.li_confirm).performClick();
        assertTrue(a.isFinishing());
        // rb_question2 is stored as 2.
        assertEquals(2, AppPrefs.getQues(app));
        // The spaces around the typed answer are trimmed before storing.
        assertEquals("Tom", AppPrefs.getAnswer(app));
    }

    @Test
    public void emptyAnswerIsRefused() {
        SecturityQuestionActivity a = Robolectric.buildActivity(SecturityQuestionActivity.class).setup().get();
        a.findViewById(R.id.tv_question).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_question1).performClick();
        a.findViewById(R.id.li_confirm).performClick();
        assertFalse(a.isFinishing());
        // The picked question is only stored on a successful confirm, so it stays at 0.
        assertEquals(0, AppPrefs.getQues(app));
    }
}
