/*
 * Inflates the big floating window and records its declared size in static fields. A tap on its
 * button restores the small floating window, removes this view and broadcasts a float30 intent.
 */
package com.demo.floatwindowdemo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvelix.phonecleaner.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 大悬浮窗界面
 * 
 */
public class FloatBigView extends LinearLayout {
	
	/**
	 * 大悬浮窗的宽度
	 */
	public static int width;
	/**
	 * 大悬浮窗的高度
	 */
	public static int height;
	private Button bigButton;
	
	public FloatBigView(final Context context) {
		super(context);
		// Reports a fixed ten-second analytics session for each view: onResume now, and onPause
		// posted 10 s later on the constructing thread's looper.
		MobclickAgent.onResume(context);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onPause(context);
			}
		}, 10000);
		LayoutInflater.from(context).inflate(R.layout.bigview_layout, this);
		View view = findViewById(R.id.big_window_layout);
		bigButton = (Button)view.findViewById(R.id.bt_bigview);
		// Read from the inflated layout's own parameters, so these are declared sizes, not
		// measured ones; as statics they hold the values of the last view created.
		width = view.getLayoutParams().width;
		height = view.getLayoutParams().height;
		bigButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on FloatWindowSmallView's static layouts already existing; they are
				// switched back to the small-window state before the big window is removed.
				FloatWindowSmallView.hitLayout.setVisibility(View.GONE);
				FloatWindowSmallView.hitLeftLayout.setVisibility(View.GONE);
				FloatWindowSmallView.smallWindowLayout.setVisibility(View.VISIBLE);
				FloatWindowManager.removeBigWindow(getContext());
				Intent intent = new Intent("float30");
				getContext().sendBroadcast(intent);
			}
		});
	}
	
}
