/*
 * Inflates the rocket_launcher layout into itself and stores the launcher image's layout width and
 * height in static fields. Other code can then read the size without holding this view.
 */
package com.demo.floatwindowdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvelix.phonecleaner.R;

/**
 * 火箭发射台，拖动小悬浮窗时显示在屏幕中央。
 */
public class RocketLauncher extends LinearLayout {

	/**
	 * 发射台的宽度
	 */
	public static int viewWidth;

	/**
	 * 发射台的高度
	 */
	public static int viewHeight;

	public RocketLauncher(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.rocket_launcher, this);
		View launcher = findViewById(R.id.launcher_img);
		viewWidth = launcher.getLayoutParams().width;
		viewHeight = launcher.getLayoutParams().height;
	}
}
