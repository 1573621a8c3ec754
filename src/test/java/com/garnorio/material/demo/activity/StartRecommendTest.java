/*
 * Checks the outward actions. Each recommended app on TuijianActivity opens its store page as a
 * data URI. The translation-help mail button on TuansActivity starts an intent that wraps the mail
 * intent under EXTRA_INTENT, as a chooser does, with the support address as its first recipient.
 */
package com.garnorio.material.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvelix.phonecleaner.R;
import com.ixmelia.wenjian.TuansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartRecommendTest {

    @Test
    public void eachRecommendedAppOpensItsStorePage() {
        TuijianActivity activity = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        activity.findViewById(R.id.lb_qr).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.besttool.qrscanner",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.lb_ayatube).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.aioapp.gallery",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void translationHelpMailsSupport() {
        TuansActivity activity = Robolectric.buildActivity(TuansActivity.class).setup().get();
        activity.findViewById(R.id.menu_red_email).performClick();
        // The started intent is the wrapper, and the mail intent with its recipients is its
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
