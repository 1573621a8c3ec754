package com.melvavio.chargelockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.app.utils.AppPrefs;

/**
 * Registered by MyService for screen on/off and battery changes. When the screen turns on while
 * the device charges, it opens ChargeLockScreenActivity if the charge lock is on and not hidden.
 */
public class ScreenReceiver extends BroadcastReceiver {
	// Kept from the last battery broadcast; the sticky one arrives as soon as this is registered.
	private boolean charging = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
			charging = state == BatteryManager.BATTERY_STATUS_CHARGING
					|| state == BatteryManager.BATTERY_STATUS_FULL;
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// "hide 12 h" on the lock screen stores the time until which it stays hidden, and
			// showbar/isAlive is true while the lock screen is already open.
			if (charging && AppPrefs.isClockOn(context)
					&& System.currentTimeMillis() > AppPrefs.getClockScreenShow(context)
					&& !context.getSharedPreferences("showbar", Context.MODE_PRIVATE).getBoolean("isAlive", false)) {
				Intent lockIntent = new Intent(context, ChargeLockScreenActivity.class);
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(lockIntent);
			}
		}
	}
}
