/*
 * Starts MyService and closes itself about two seconds later: a background thread sleeps 2000 ms
 * and posts message 100 to a Handler, which calls finish. onResume also starts FloatWindowService
 * when the stored getXf value is 0.
 */
package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.demo.floatwindowdemo.FloatWindowService;
import com.ixmero.MyService;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;

public class WjjActivity extends Activity {

	/**
	 * Created in a field initializer on the main thread, so handleMessage and finish run on the UI
	 * thread; any message other than 100 is ignored.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				finish();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MyService.class);
		startService(intent);

		new Thread() {
			public void run() {
				try {
					// If the sleep is interrupted, message 100 is never sent and the activity
					// stays open.
					sleep(2000);
					messageHandler.sendEmptyMessage(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
		if (AppPrefs.getXf(getApplicationContext()) == 0) {
			startService(intent);
		}
	}

}
