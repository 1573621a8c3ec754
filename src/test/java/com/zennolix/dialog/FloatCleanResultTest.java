package com.zennolix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatCleanResultTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private CleanDialogGG open() {
		Intent intent = new Intent(app, CleanDialogGG.class)
				.putExtra("smallv_one", "Amazing! 12% speed up!").putExtra("smallv_two", "150MB RAM freed");
		return Robolectric.buildActivity(CleanDialogGG.class, intent).setup().get();
	}

	@Test
	public void popupShowsTheFiguresAndWithNoAdOffersToShare() {
		CleanDialogGG popup = open();
		assertEquals("Amazing! 12% speed up!", ((TextView) popup.findViewById(R.id.test_onegg)).getText().toString());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_share).getVisibility());
		assertTrue(((TextView) popup.findViewById(R.id.tv_share)).getText().toString()
				.startsWith("150MB RAM freed. You beat "));
		assertTrue(AppPrefs.getTimeShare(app) > System.currentTimeMillis() + 22 * 3600000L);

		popup.findViewById(R.id.share_it).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(popup.isFinishing());
	}

	@Test
	public void withinADayOfTheLastShareOfferItClosesByItself() throws Exception {
		AppPrefs.setTimeShare(app, System.currentTimeMillis() + 3600000L);
		CleanDialogGG popup = open();
		assertEquals(View.GONE, popup.findViewById(R.id.ll_share).getVisibility());
		for (int i = 0; i < 60 && !popup.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(popup.isFinishing());
	}
}
