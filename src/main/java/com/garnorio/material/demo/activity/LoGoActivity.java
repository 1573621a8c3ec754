/*
 * Splash screen that counts fresh launches, seeds first-boot settings and then moves on to the
 * next screen. On a fresh start it raises a stored launch counter, and on first boot it stores
 * several AppPrefs timestamps and flags. onResume plays the plane and text animations. When the
 * text animation ends, startSplashDelay posts message 100 from a short-lived thread, and the
 * handler picks the next screen and finishes this one. onDestroy cancels both animations so a
 * closing screen does not go on to navigate.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;
import com.app.utils.FontUtils;

public class LoGoActivity extends MyBaseActivity {
    private ImageView iv_plane;
	private TextView tv_title;
    private Animation plane_animation,text_animation;
    private LinearLayout ll_tv;
	private TextView tv_privacypolicy;
	private String pageID = "LoGoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);

		// On KITKAT and later the status bar is made translucent so the layout can draw behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
        // Runs only on a fresh onCreate, so recreating the activity does not count. The handler
        // reads this counter and compares it with 4.
        if (savedInstanceState == null) {
            AppPrefs.setSometime(getApplicationContext(),AppPrefs.getSometime(getApplicationContext())+1);
        }
		if (AppPrefs.isFirstBoo(getApplicationContext())){
			// First-boot setup. On M and later, when overlay permission is not granted yet,
			// setXf(1) records that.
			AppPrefs.setPushOk(getApplicationContext(),false);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					AppPrefs.setXf(getApplicationContext(),1);
				}
			}
			// Each value is the current time plus an offset in milliseconds: 30*60*1000 =
			// 1,800,000 (30 minutes), 7 days = 604,800,000, 15 days = 1,296,000,000, 3 days =
			// 259,200,000. The products are computed in int and all stay below Integer.MAX_VALUE
			// before being added to the long time.
			AppPrefs.setNeicunTz(getApplicationContext(),System.currentTimeMillis()+30*60*1000);
			AppPrefs.setChongdianJiasu(getApplicationContext(),System.currentTimeMillis()+30*60*1000);
			AppPrefs.setCoolPush(getApplicationContext(),System.currentTimeMillis()+30*60*1000);
			AppPrefs.setFllowFb(getApplicationContext(),System.currentTimeMillis()+7*24*60*60*1000);
			AppPrefs.setOnuse(getApplicationContext(),System.currentTimeMillis()+15*24*60*60*1000);
			AppPrefs.setIceGuide(getApplicationContext(),System.currentTimeMillis()+3*24*60*60*1000);
		}
		tv_title=(TextView)findViewById(R.id.start_center_logo);
		Typeface robotoLight = FontUtils.loadRobotoLight(getApplicationContext());
		tv_title.setTypeface(robotoLight);

		tv_privacypolicy = (TextView)findViewById(R.id.tv_privacypolicy);
		// The underline is added to the existing paint flags.
		tv_privacypolicy.getPaint().setFlags(tv_privacypolicy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

		tv_privacypolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(),PrivacyPolicyActivity.class));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks cover a destroy that happens before onResume ever ran.
		if (plane_animation!=null) {
			plane_animation.cancel();
			iv_plane.clearAnimation();
		}
		if (text_animation!=null) {
			// The listener is removed before cancel so the end callback cannot start the delay and
			// navigation for a screen that is going away.
			text_animation.setAnimationListener(null);
			text_animation.cancel();
			ll_tv.clearAnimation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageID);
        MobclickAgent.onResume(this);
		// Views and animations are looked up and restarted on every resume, so returning to this
		// screen replays them and reaches the end callback again.
		iv_plane=(ImageView)findViewById(R.id.iv_logo_feiji);
		plane_animation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.iv_logo_animation);
		iv_plane.startAnimation(plane_animation);
        ll_tv=(LinearLayout)findViewById(R.id.ll_tv);
        text_animation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.tv_logo_animation);
        ll_tv.startAnimation(text_animation);
        // onAnimationEnd is the only path in this class to startSplashDelay, and so the only way
        // off the splash screen.
        text_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               startSplashDelay();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
	}
	/**
	 * Waits 5 ms on a new thread, then sends message 100 to handler, which runs the navigation on
	 * the thread that created handler.
	 */
	public void startSplashDelay(){
		new Thread(){
			@Override
			public void run(){
				try {
					sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(100);
			}
		}.start();
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:{
				// A set isWfxj flag takes priority. It is cleared once, and MainActivity opens
				// with no transition animation, through the intent flag and
				// overridePendingTransition(0, 0).
				if (AppPrefs.isWfxj(getApplicationContext())) {
					AppPrefs.setWfxj(getApplicationContext(),false);
					Intent intent = new Intent(getApplicationContext(),MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					finish();
					overridePendingTransition(0, 0);
				}else {
					// FourthEnterAppActivity opens only when the stored counter equals exactly 4.
					// Counts such as 3 or 5 go to MainActivity.
					if (AppPrefs.getSometime(getApplicationContext())==4){
						startActivity(new Intent(getApplicationContext(),FourthEnterAppActivity.class));
						finish();
					}else {
						startActivity(new Intent(getApplicationContext(),MainActivity.class));
						finish();
					}
				}
			}
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( pageID );
        MobclickAgent.onPause(this);
	}
}
