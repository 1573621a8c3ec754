/*
 * Builds a full-screen layer of up to six shaking app icons while a background thread ends
 * background processes. On API 21 and later it kills the given items' packages by name, skipping
 * this app's own package. On older versions it kills each running process at service importance or
 * lower, minus excluded names, and only while a stored deadline has not passed. The kill thread
 * starts before the layout is inflated, so killing and drawing overlap.
 */
package com.demo.floatwindowdemo;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.BoostItem;
import com.app.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class JunkIcons extends LinearLayout{
	private List<BoostItem> items;
	private Context context;
	private Animation shakeAnimation;
	private RelativeLayout iconContainer1, iconContainer2, iconContainer3,
			iconContainer4, iconContainer5,iconContainer6;
	private ImageView iconImage1, iconImage2, iconImage3, iconImage4,
			iconImage5,iconImage6;
	public ActivityManager activityManager;

	public JunkIcons(Context context, List<BoostItem> items) {
		super(context);
		this.context = context;
		this.items = new ArrayList<BoostItem>();
		// The field now refers to the caller's list itself, and the kill thread reads that same
		// list.
		this.items = items;
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
		{
			// An empty list starts no thread.
			if(this.items.size() > 0)
			{
				new Thread () {			
					public void run() {
						for(int i=0;i<items.size();i++)
						{
							if(!"com.cyvelix.phonecleaner".equals(items.get(i).name))
							{
								activityManager
								.killBackgroundProcesses(items.get(i).name);			
							}
						}
					}		
				}.start();
			}
			
		}else{
			new Thread () {			
				public void run() {
					 // Nothing is killed once the stored warn-deep time has passed.
					 if(System.currentTimeMillis() <= AppPrefs.getWarnDeep(JunkIcons.this.getContext())){
						 killUnprotectedProcesses(context);
					 }
				}		
			}.start();
		}
	
		LayoutInflater.from(context).inflate(R.layout.junkicons, this);
		iconContainer1 = (RelativeLayout) findViewById(R.id.icon1);
		iconContainer2 = (RelativeLayout) findViewById(R.id.icon2);
		iconContainer3 = (RelativeLayout) findViewById(R.id.icon3);
		iconContainer4 = (RelativeLayout) findViewById(R.id.icon4);
		iconContainer5 = (RelativeLayout) findViewById(R.id.icon5);
		iconContainer6 = (RelativeLayout) findViewById(R.id.icon6);
		// One Animation instance is shared by all six containers. setFillAfter keeps their final
		// transform after it ends.
		shakeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.shortcut_anim);
		shakeAnimation.setFillAfter(true);
		iconContainer6.startAnimation(shakeAnimation);
		iconContainer5.startAnimation(shakeAnimation);
		iconContainer4.startAnimation(shakeAnimation);
		iconContainer3.startAnimation(shakeAnimation);
		iconContainer2.startAnimation(shakeAnimation);
		iconContainer1.startAnimation(shakeAnimation);

		iconImage1 = (ImageView) findViewById(R.id.iv_icon1);
		iconImage2 = (ImageView) findViewById(R.id.iv_icon2);
		iconImage3 = (ImageView) findViewById(R.id.iv_icon3);
		iconImage4 = (ImageView) findViewById(R.id.iv_icon4);
		iconImage5 = (ImageView) findViewById(R.id.iv_icon5);
		iconImage6 = (ImageView) findViewById(R.id.iv_icon6);

		// Fills icons for the first items only, up to six. Extra items are ignored, and an empty
		// list leaves every image as the layout defines it.
		if (this.items.size() == 1) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
		} else if (this.items.size() == 2) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
			iconImage2.setImageDrawable(this.items.get(1).icon);

		} else if (this.items.size() == 3) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
			iconImage2.setImageDrawable(this.items.get(1).icon);
			iconImage3.setImageDrawable(this.items.get(2).icon);

		} else if (this.items.size() == 4) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
			iconImage2.setImageDrawable(this.items.get(1).icon);
			iconImage3.setImageDrawable(this.items.get(2).icon);
			iconImage4.setImageDrawable(this.items.get(3).icon);

		} else if (this.items.size() == 5) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
			iconImage2.setImageDrawable(this.items.get(1).icon);
			iconImage3.setImageDrawable(this.items.get(2).icon);
			iconImage4.setImageDrawable(this.items.get(3).icon);
			iconImage5.setImageDrawable(this.items.get(4).icon);
		} else if (this.items.size() >=6) {
			iconImage1.setImageDrawable(this.items.get(0).icon);
			iconImage2.setImageDrawable(this.items.get(1).icon);
			iconImage3.setImageDrawable(this.items.get(2).icon);
			iconImage4.setImageDrawable(this.items.get(3).icon);
			iconImage5.setImageDrawable(this.items.get(4).icon);
			iconImage6.setImageDrawable(this.items.get(5).icon);
		}
	}
	

	/**----------清理垃圾-----------------*/
	
	/**
	 * 结束重要性为服务级及以下的后台进程，跳过 Google 相关进程、应用商店、本应用和 com.aio.downloader。
	 * 
	 * @param context
	 */
	
	public void killUnprotectedProcesses(Context context) {
	
		// The process list is a snapshot taken once per call.
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
	
		for (RunningAppProcessInfo process : processes) {

		        // Larger importance values mean less important processes, so this selects
		        // service-level, cached and empty processes. Names containing "google" and a few
		        // exact package names are skipped.
		        if (process.importance >= RunningAppProcessInfo.IMPORTANCE_SERVICE) {
		    if (!process.processName.contains("google") && !process.processName.equals("com.android.vending") && 
		        !process.processName.equals("com.cyvelix.phonecleaner") && !process.processName.equals("com.aio.downloader")) {
		        activityManager
						.killBackgroundProcesses(process.processName);	
		        
		    }
	}
	}
	
	}

}
