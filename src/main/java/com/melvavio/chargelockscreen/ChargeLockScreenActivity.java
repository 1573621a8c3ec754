/*
 * Lock page shown over the keyguard while the device charges, with two fragment pages in a pager
 * that opens on the right page. Swiping to the left page, unplugging, or a popup action closes it.
 * It marks itself alive in shared preferences for its lifetime. On resume it may run a background
 * memory boost when the settings allow it. On destroy it may open a usage-access guide at most
 * once every three days.
 */
package com.melvavio.chargelockscreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.IceBoxGuideActivity;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.UsageAppLoader;
import com.melvavio.model.BoostItem;
import com.app.utils.AppPrefs;
import com.app.utils.RootUtils;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class ChargeLockScreenActivity extends MyBaseActivity {
	private ViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private LockRightFragment rightFragment;
	private LockLeftFragment leftFragment;
	private BatteryReceiver batteryReceiver;
	/**
	 * Bound to the thread that built the activity, so message 110 from the boost thread is handled
	 * on the main thread, where the toast can be shown. It also moves the time-two preference
	 * 120,000 ms ahead.
	 */
	private Handler messageHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==110) {
				long currentTime=System.currentTimeMillis();
				AppPrefs.setTimeTwo(ChargeLockScreenActivity.this.getApplicationContext(), currentTime+120*1000);
				String freeText= SizeFormatter.formatSizeWithUnit(freedMemory)+" Boosted";
				boostToast=CustomToast.makeCustomText(ChargeLockScreenActivity.this.getApplicationContext(), freeText, 0);
				boostToast.show();
			}
		}
		
	};
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ActivityManager activityManager;
	private List<BoostItem> runningApps;
	private UsageAppLoader processManager;
    //MobclickAgent页面统计
 	private  String pageName="LockScreenActivity1";
 	
 	
 	/*
	 * 自动加速完成后tost的内容show
	 */
	private CustomToast boostToast;
	/**
	 * Resets the total before the worker starts. The worker passes each item's name to
	 * killBackgroundProcesses as a package name, adds the item's size to freedMemory, and then
	 * posts message 110.
	 */
	private void boostMemory() {// 加速
		freedMemory=0;

		processManager = new UsageAppLoader(getApplicationContext());
		runningApps = new ArrayList<>();
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		
		Thread thread = new Thread() {
			public void run() {
				super.run();
				runningApps = processManager.loadInstalledApps(null);
				for (int i = 0; i < runningApps.size(); i++) {
					activityManager
							.killBackgroundProcesses(runningApps.get(i).name);
					freedMemory = freedMemory + runningApps.get(i).size;
				}
				messageHandler.sendEmptyMessage(110);
			}
		};
		thread.start();
	}
	
    private long freedMemory;	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {
		// Back presses are swallowed, so the screen closes only through the pager, unplugging or
		// the popup actions.
		return;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_chargelockscreen_main);
		
		prefs = this.getSharedPreferences("showbar", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// isAlive stays true from creation until onDestroy writes false.
		prefsEditor.putBoolean("isAlive", true);
		prefsEditor.commit();
		
		
		
		viewPager = (ViewPager) findViewById(R.id.viewpager1);
		
		fragments = new ArrayList<Fragment>();
		leftFragment = new LockLeftFragment();
		rightFragment = new LockRightFragment(getSupportFragmentManager());
		fragments.add(leftFragment);
		fragments.add(rightFragment);
		viewPager.setAdapter(new LockPagerAdapter(getSupportFragmentManager(),
				fragments));
		// 默认显示第二页
		viewPager.setCurrentItem(1);
		// 监视页面改变
		viewPager.addOnPageChangeListener(new PageChangeListener());

		/**
		 * 监听充电状态广播
		 */
		batteryReceiver = new BatteryReceiver();
		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state right after
		// registration and closes the screen at once if the device is not charging.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		MobclickAgent.onEvent(getApplicationContext(), "charge_locksrceen_show");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
		prefsEditor.putBoolean("isAlive", false);
		prefsEditor.commit();
		// The guide is considered only on non-rooted devices above KITKAT_WATCH that still need
		// usage access, and only once the stored time has passed.
		if (!RootUtils.isDeviceRooted()&&Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT_WATCH&&UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
			if (System.currentTimeMillis() >AppPrefs.getIceGuide(getApplicationContext())) {
				// Pushes the next allowed showing three days out: 1000×60×60×24×3 = 259,200,000
				// ms, which still fits in an int.
				AppPrefs.setIceGuide(getApplicationContext(), System.currentTimeMillis()+1000*60*60*24*3);
				Intent iceIntent=new Intent(getApplicationContext(), IceBoxGuideActivity.class);
				iceIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				iceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iceIntent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the home key event instead of passing it on.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			// Page 0 is the left fragment; landing on it logs an event and closes the screen.
			case 0:
				MobclickAgent.onEvent(ChargeLockScreenActivity.this.getApplicationContext(), "screenlocker_click");
				finish();
				break;
			}
		}
	}

	class BatteryReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// A missing status extra defaults to 1, which is neither charging nor full, so
				// that case also closes the screen.
				int state = intent
						.getIntExtra(BatteryManager.EXTRA_STATUS, 1);
				// 判断手机是否正在充电
				if (state == BatteryManager.BATTERY_STATUS_CHARGING
						|| state == BatteryManager.BATTERY_STATUS_FULL) {
					
				} else {
					finish();
					overridePendingTransition(0, 0);

				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(pageName);
		if (AppPrefs.isClockOn(this.getApplicationContext())) {
			if (AppPrefs.isAutoClean(getApplicationContext())) {
				// The next run is now plus the stored interval times 6000 ms; an interval of 10
				// gives 60,000 ms.
				if (System.currentTimeMillis()>AppPrefs.getGautoti(getApplicationContext())) {
					boostMemory();
					//设置下次启动自动加速的时间
					AppPrefs.setGautoti(getApplicationContext(),
							System.currentTimeMillis()
									+ (AppPrefs.getGautotii(getApplicationContext())*6000)
								);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
