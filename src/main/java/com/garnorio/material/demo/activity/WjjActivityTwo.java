/*
 * Closes itself about two seconds after creation through the same thread-and-Handler timer as
 * WjjActivity, but it starts no MyService. On each resume, it starts FloatWindowService when getXf
 * is 0, before recording the Umeng resume.
 */
package com.garnorio.material.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.demo.floatwindowdemo.FloatWindowService;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;

public class WjjActivityTwo extends Activity {

	/**
	 * Bound to the main thread when the field is initialized, so finish runs on the UI thread;
	 * only what == 100 triggers it.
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

		// Sleeping off the UI thread keeps the screen responsive; an interrupt skips the message
		// and leaves the activity open.
		new Thread() {
			public void run() {
				try {
					sleep(2000);
					messageHandler.sendEmptyMessage(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
		if (AppPrefs.getXf(getApplicationContext()) == 0) {
			startService(intent);
		}
		MobclickAgent.onResume(this);
	}

}
