/*
 * Turns battery broadcasts into two reminders posted through DaemonService.postReminder. The
 * receiver lives from onCreate to onDestroy. Each update yields a per-cent level and a charging
 * flag, and the charging and lowShown fields keep state between updates, so a reminder fires on a
 * change of state rather than on every broadcast.
 */
package com.yzy.supercleanmaster.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.PhoneBoostActivity;
import com.ixmero.DaemonService;

/**
 * Started by MyService. Follows the battery: when charging starts it posts the charge boost
 * reminder, and when the level drops to the chosen threshold it posts the low battery reminder.
 */
public class ChargeService extends Service {
	public static final int NOTI_CHARGE = 670;
	public static final int NOTI_BATTERY = 671;
	/**
	 * Holds the previous broadcast's state. It starts false, so being plugged in already when the
	 * service starts counts as a new charge.
	 */
	private boolean charging = false;
	private boolean lowShown = false;

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
			// Gives a whole per cent, with the scale floored at 1: level 45 of scale 50 gives 45 *
			// 100 / 50 = 90.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ Math.max(1, intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
			boolean nowCharging = state == BatteryManager.BATTERY_STATUS_CHARGING
					|| state == BatteryManager.BATTERY_STATUS_FULL;
			long now = System.currentTimeMillis();
			// Charge boost: switch "chargezt" (0 = on), due at "chongdianjiasu".
			if (nowCharging && !charging && AppPrefs.getChargeZt(context) == 0
					&& now > AppPrefs.getChongdianJiasu(context)) {
				// The due time moves on before posting, so any charge start within REMIND_GAP of
				// this one is skipped.
				AppPrefs.setChongdianJiasu(context, now + DaemonService.REMIND_GAP);
				DaemonService.postReminder(context, NOTI_CHARGE,
						new RemoteViews(getPackageName(), R.layout.noti_charge), R.id.noti_tv_charge,
						new Intent(context, PhoneBoostActivity.class));
			}
			// This is stored only after the check above, which needs the previous value to see a
			// change.
			charging = nowCharging;
			// Low battery: switch "show_battery" (0 = on), threshold "rema" in per cent; once
			// per discharge.
			if (charging) {
				// Plugging in rearms the low battery reminder for the next discharge.
				lowShown = false;
			} else if (!lowShown && level <= AppPrefs.getRema(context)
					&& getSharedPreferences("showbar_battery", 0).getInt("show_battery", 0) == 0) {
				lowShown = true;
				RemoteViews view = new RemoteViews(getPackageName(), R.layout.noti_dianliang);
				view.setTextViewText(R.id.dl_title, getString(R.string.noti_battery_title, level + "%"));
				DaemonService.postReminder(context, NOTI_BATTERY, view, R.id.noti_tv_dianliang,
						new Intent(context, PhoneBoostActivity.class));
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
		// The battery broadcast is sticky, so registering also delivers the current state at once.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
}
