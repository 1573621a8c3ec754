/*
 * Keeps the toggle bar under id NOTI_TOGGLE. onStartCommand posts it when the stored switch is on,
 * and a receiver held from onCreate to onDestroy shows or cancels it on the two switch broadcasts.
 * Posting again under the same id replaces the bar rather than adding a second one.
 */
package com.yzy.supercleanmaster.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.cyvelix.phonecleaner.R;

/**
 * The toggle bar: an ongoing notification whose buttons send the actions MyService handles. It is
 * shown while the settings switch ("battery_low"/"b_low", 0 = on) is on; the switch's
 * toggle_on_cleaner and toggle_off_cleaner broadcasts show and hide it.
 */
public class ServiceToggle extends Service {
	public static final int NOTI_TOGGLE = 672;

	private BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("toggle_on_cleaner".equals(intent.getAction())) {
				showToggle();
			} else if ("toggle_off_cleaner".equals(intent.getAction())) {
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTI_TOGGLE);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter("toggle_on_cleaner");
		filter.addAction("toggle_off_cleaner");
		registerReceiver(toggleReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default is 1, so the bar stays hidden until the switch has been saved as 0.
		if (getSharedPreferences("battery_low", 0).getInt("b_low", 1) == 0) {
			showToggle();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(toggleReceiver);
		super.onDestroy();
	}

	private void showToggle() {
		RemoteViews view = new RemoteViews(getPackageName(), R.layout.noti_toggle_layout);
		// Buttons and actions pair up by index, so both arrays must keep the same order and
		// length.
		int[] buttons = { R.id.noti_toggle_home, R.id.noti_toggle_boost, R.id.noti_toggle_games,
				R.id.noti_toggle_Camera, R.id.noti_toggle_set, R.id.noti_toggle_flash };
		String[] actions = { "home_cleaner", "boost_cleaner", "games_cleaner", "camera_cleaner",
				"set_cleaner", "flash_cleaner" };
		for (int i = 0; i < buttons.length; i++) {
			// Each button gets its own request code. With flags 0, a repeat call reuses the
			// PendingIntent already made for that code and action.
			view.setOnClickPendingIntent(buttons[i],
					PendingIntent.getBroadcast(this, i, new Intent(actions[i]), 0));
		}
		Notification n = new Notification(R.mipmap.ic_launcher, null, System.currentTimeMillis());
		n.contentView = view;
		// Ongoing and not clearable, so only the off broadcast removes it.
		n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTI_TOGGLE, n);
	}
}
