package com.calnovik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnorio.material.demo.activity.MainActivity;
import com.garnorio.material.demo.activity.WjjActivity;
import com.ixmero.MyService;
import com.app.utils.AppPrefs;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the boot-completed broadcast starts anything. Every other action is ignored.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

			if (AppPrefs.isBool(context))
			{
				Intent intentd = new Intent(context, MainActivity.class);
				// A receiver's context is not an Activity, so an activity can only be started from
				// it in a new task.
				intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(intentd);
			}

			// The service and WjjActivity always start on boot. MainActivity starts only when
			// isBool is true.
			Intent inservice = new Intent(context, MyService.class);
			inservice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(inservice);

			Intent intent1 = new Intent(context, WjjActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent1);
		}
	}
}
