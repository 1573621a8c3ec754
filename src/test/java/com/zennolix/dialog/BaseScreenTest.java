package com.zennolix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.cyvelix.phonecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    private BreakDownDialogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakDownDialogActivity.class)
                .putExtra("breakdowninfo", "java.lang.IllegalStateException: boom");
        return Robolectric.buildActivity(BreakDownDialogActivity.class, intent).setup().get();
    }

    @Test
    public void reportScreenSendsTheLogByMail() {
        BreakDownDialogActivity activity = open();
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

        activity.findViewById(R.id.bt_ok).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("java.lang.IllegalStateException: boom"));
        assertTrue(activity.isFinishing());
    }
}
