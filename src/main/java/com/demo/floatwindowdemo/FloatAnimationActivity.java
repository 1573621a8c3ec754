/*
 * Shows a full-screen floating action menu with four sub-buttons, which open the settings, CPU
 * cooler, deep clean and junk screens, and places a text label beside each icon. onCreate builds
 * the menu on the side given by the float_right extra, measures one icon for spacing and starts a
 * 600 ms timer. A worker thread then posts message 100 to the main-thread handler, which opens the
 * menu and, through message 200 posted 500 ms later, positions the labels from the icons' screen
 * coordinates. Closing the menu, tapping the background, pressing Back or choosing a sub-button
 * each finish the activity.
 */
package com.demo.floatwindowdemo;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.demo.floatanimation.material.FloatingActionButton;
import com.demo.floatanimation.material.FloatingActionMenu;
import com.demo.floatanimation.material.SubActionButton;
import com.garnorio.material.demo.activity.CPUCoolerActivity;
import com.garnorio.material.demo.activity.DeepCleanActivity;
import com.garnorio.material.demo.activity.JunkActivity;
import com.garnorio.material.demo.activity.SettingsActivity;
import com.garnorio.material.demo.activity.ShowCleanActivity_Rub;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.melvavio.view.toast.ReflectToast;

/* 悬浮动作菜单界面 */
public class FloatAnimationActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Built in setupActionMenu and opened by the handler when message 100 arrives.
	 */
	private FloatingActionMenu actionMenu;
	/**
	 * Natural height and width of the junk icon, measured in initViews; they are the spacing unit
	 * for every label offset.
	 */
	private int buttonHeight;
	private int buttonWidth;
	private TextView boostText;
	private ImageView boostIcon;
	private int widthSpec;
	private int heightSpec;
	private ImageView junkIcon;
	private TextView junkText;
	private TextView cpuText;
	private ImageView cpuIcon;
	private TextView settingsText;
	private ImageView settingsIcon;
	/**
	 * Two-element buffers that receive each icon's screen x at index 0 and y at index 1 before its
	 * label is placed.
	 */
	final int[] settingsIconLocation = new int[2];
	final int[] cpuIconLocation = new int[2];
	final int[] boostIconLocation = new int[2];
	final int[] junkIconLocation = new int[2];
	
	private RelativeLayout rootLayout;
	/**
	 * Read from the float_right extra and 1 when it is absent; setupActionMenu tests for 0 to
	 * build the left-side menu, the handler tests for 1 to place labels for the right side.
	 */
	private int floatRight;
	
	private ReflectToast toast;
	
	/**
	 * Created on the main thread along with the activity, so the worker threads below hand their
	 * results to the UI thread through it: 100 opens the menu and schedules 200, which places the
	 * labels.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 100) {
				try {
					// An exception from opening is swallowed, so the label step below is still
					// scheduled.
					actionMenu.open(true);
				} catch(Exception e) {
				}
				
				// Waits 500 ms off the UI thread, so the icons are read 500 ms after the open call
				// rather than at their starting positions.
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(500);
							handler.sendEmptyMessage(200);
						} catch(InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}.start();
			}
			
			if(msg.what == 200) {
				junkIcon.getLocationOnScreen(junkIconLocation);
				boostIcon.getLocationOnScreen(boostIconLocation);
				cpuIcon.getLocationOnScreen(cpuIconLocation);
				settingsIcon.getLocationOnScreen(settingsIconLocation);
				
				// On the right side labels go left of their icons (x minus a multiple of the icon
				// width), otherwise right. Example: a 48 px icon at screen x 600, y 400 on API 21+
				// puts junkText at left 504, top 376 and boostText at left 480, top 386.
				if(floatRight == 1) {
					// Above KITKAT_WATCH the boost, CPU and settings labels are lifted 10, 15 and
					// 20 px less than half the icon height; older versions use the plain
					// half-height shift for all four.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
						
						setViewPosition(junkText, junkIconLocation[0] - (buttonWidth * 2), junkIconLocation[1] - (buttonHeight / 2));
						setViewPosition(boostText, boostIconLocation[0] - (int)(buttonWidth * 2.5), boostIconLocation[1] - (buttonHeight / 2 - 10));
						setViewPosition(cpuText, cpuIconLocation[0] - (int)(buttonWidth * 2.5), cpuIconLocation[1] - (buttonHeight / 2 - 15));
						setViewPosition(settingsText, settingsIconLocation[0] - (buttonWidth * 2), settingsIconLocation[1] - (buttonHeight / 2 - 20));
					} else {
						setViewPosition(junkText, junkIconLocation[0] - (buttonWidth * 2), junkIconLocation[1] - (buttonHeight / 2));
						setViewPosition(boostText, boostIconLocation[0] - (int)(buttonWidth * 2.5), boostIconLocation[1] - (buttonHeight / 2));
						setViewPosition(cpuText, cpuIconLocation[0] - (int)(buttonWidth * 2.5), cpuIconLocation[1] - (buttonHeight / 2));
						setViewPosition(settingsText, settingsIconLocation[0] - (buttonWidth * 2), settingsIconLocation[1] - (buttonHeight / 2));
					}
					
				} else {
					// Left-side mirror with the same vertical offsets, but x moves right, and
					// boost and CPU use 2.2 icon widths instead of 2.5.
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
						
						setViewPosition(junkText, junkIconLocation[0] + (buttonWidth * 2), junkIconLocation[1] - (buttonHeight / 2));
						setViewPosition(boostText, boostIconLocation[0] + (int)(buttonWidth * 2.2), boostIconLocation[1] - (buttonHeight / 2 - 10));
						setViewPosition(cpuText, cpuIconLocation[0] + (int)(buttonWidth * 2.2), cpuIconLocation[1] - (buttonHeight / 2 - 15));
						setViewPosition(settingsText, settingsIconLocation[0] + (buttonWidth * 2), settingsIconLocation[1] - (buttonHeight / 2 - 20));
					} else {
						setViewPosition(junkText, junkIconLocation[0] + (buttonWidth * 2), junkIconLocation[1] - (buttonHeight / 2));
						setViewPosition(boostText, boostIconLocation[0] + (int)(buttonWidth * 2.2), boostIconLocation[1] - (buttonHeight / 2));
						setViewPosition(cpuText, cpuIconLocation[0] + (int)(buttonWidth * 2.2), cpuIconLocation[1] - (buttonHeight / 2));
						setViewPosition(settingsText, settingsIconLocation[0] + (buttonWidth * 2), settingsIconLocation[1] - (buttonHeight / 2));
					}
					
				}
				
			}
		}
		
	};
	
	/**
	 * Must run after setupActionMenu, which creates junkIcon; UNSPECIFIED specs yield the icon's
	 * natural size before any layout pass, when getWidth would still report 0.
	 */
	private void initViews() {
		junkText = (TextView)findViewById(R.id.junkfiles);
		boostText = (TextView)findViewById(R.id.turboboost);
		cpuText = (TextView)findViewById(R.id.cpucooling);
		settingsText = (TextView)findViewById(R.id.settings);
		widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		junkIcon.measure(widthSpec, heightSpec);
		buttonHeight = junkIcon.getMeasuredHeight();
		buttonWidth = junkIcon.getMeasuredWidth();
	}
	
	private void showLabels() {
		junkText.setVisibility(View.VISIBLE);
		boostText.setVisibility(View.VISIBLE);
		cpuText.setVisibility(View.VISIBLE);
		settingsText.setVisibility(View.VISIBLE);
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the labels in the layout, so their placed margins stay in
	 * effect.
	 */
	private void hideLabels() {
		junkText.setVisibility(View.INVISIBLE);
		boostText.setVisibility(View.INVISIBLE);
		cpuText.setVisibility(View.INVISIBLE);
		settingsText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Sleeps 600 ms on a worker thread, then posts message 100 so the menu opens on the UI thread
	 * after onCreate has returned.
	 */
	private void delayMessage() {
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(600);
					handler.sendEmptyMessage(100);
				} catch(InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		}.start();
	}
	
	/**
	 * Builds the main button and four sub-buttons (settings, CPU, boost, junk) and wires their
	 * listeners; it also creates the icon fields that initViews and the handler read, so it has to
	 * run first.
	 */
	private void setupActionMenu() {
		getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
		getResources().getDimensionPixelOffset(R.dimen.action_button_margin);
		final int mar = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
		final int me = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
		getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
		getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
		getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);
		final float angle = 45;
		
		final ImageView actionIcon = new ImageView(this);
		actionIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_new_light));
		FrameLayout.LayoutParams frLayoutParams = new FrameLayout.LayoutParams(mar, mar);
		frLayoutParams.setMargins(me, me, me, me);
		
		FloatingActionButton mButton = null;
		if(floatRight == 0) {
			mButton = new FloatingActionButton.Builder(this).setContentView(actionIcon).setPosition(7).build();
		} else {
			mButton = new FloatingActionButton.Builder(this).setContentView(actionIcon).setPosition(3).build();
		}
		SubActionButton.Builder subActionBuilder = new SubActionButton.Builder(this);
		settingsIcon = new ImageView(this);
		cpuIcon = new ImageView(this);
		boostIcon = new ImageView(this);
		junkIcon = new ImageView(this);
		settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_set_light));
		cpuIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_cpu_light));
		boostIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_boost_light));
		junkIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_junk_light));
		
		// All sub-buttons share one 48 dp square size; the same builder is reused and only its
		// content view changes.
		FrameLayout.LayoutParams aparams = new FrameLayout.LayoutParams(DisplayUtils.dipToPx(getApplicationContext(), 48.0F), DisplayUtils.dipToPx(getApplicationContext(), 48.0F));
		subActionBuilder.setLayoutParams(aparams);
		// The left side fans the sub-buttons from 70 to -70 degrees, and the right side mirrors
		// this from 110 to 250; both arcs span 140 degrees.
		if(floatRight == 0) {
			actionMenu = new FloatingActionMenu.Builder(this).addSubActionView(subActionBuilder.setContentView(settingsIcon).build())// 设置
					.addSubActionView(subActionBuilder.setContentView(cpuIcon).build())// cpu
					.addSubActionView(subActionBuilder.setContentView(boostIcon).build())// 加速
					.addSubActionView(subActionBuilder.setContentView(junkIcon).build())// 垃圾清理
					.setStartAngle(70)
					.setEndAngle(-70)
					.attachTo(mButton).build();
		} else {
			actionMenu = new FloatingActionMenu.Builder(this).addSubActionView(subActionBuilder.setContentView(settingsIcon).build())// 设置
					.addSubActionView(subActionBuilder.setContentView(cpuIcon).build())// cpu
					.addSubActionView(subActionBuilder.setContentView(boostIcon).build())// 加速
					.addSubActionView(subActionBuilder.setContentView(junkIcon).build())// 垃圾清理
					.setStartAngle(110)
					.setEndAngle(250)
					.attachTo(mButton).build();
		}
		
		actionMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
			@Override
			public void onMenuOpened(FloatingActionMenu menu) {
				// Opening turns the icon from 0 to 45 degrees; closing below turns it from 45 back
				// to 0.
				actionIcon.setRotation(0);
				PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, angle);
				ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(actionIcon, pvhRotation);
				rotationAnim.start();
				// Labels appear 800 ms after opening, by which time message 200 has normally
				// positioned them.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showLabels();
					}
				}, 800);
			}
			
			@Override
			public void onMenuClosed(FloatingActionMenu menu) {
				actionIcon.setRotation(angle);
				PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
				ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(actionIcon, pvhRotation);
				rotationAnim.start();
				hideLabels();
				// Closing the menu ends the activity; overridePendingTransition(0, 0) suppresses
				// the exit animation.
				finish();
				overridePendingTransition(0, 0);
			}
		});
		// Each sub-button starts its screen as a new task and finishes this activity, so the
		// overlay disappears.
		settingsIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		cpuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), CPUCoolerActivity.class);
				intent.putExtra("cpu_where", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		boostIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long millis = System.currentTimeMillis();
				// Once the time stored by AppPrefs.getDeepCanClean has passed, the deep clean
				// screen opens normally; before it, the same screen gets the dejm extra set to
				// true.
				if(millis > AppPrefs.getDeepCanClean(getApplicationContext())) {
					Intent intent = new Intent(getApplicationContext(), DeepCleanActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(), DeepCleanActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("dejm", true);
					startActivity(intent);
					finish();
				}
			}
		});
		junkIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long millis = System.currentTimeMillis();
				// Once the time from AppPrefs.getTime has passed, the junk screen opens; before
				// it, ShowCleanActivity_Rub opens instead.
				if(millis > AppPrefs.getTime(getApplicationContext())) {
					Intent intent = new Intent(getApplicationContext(), JunkActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(), ShowCleanActivity_Rub.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
				
			}
		});
		
	}
	
	private void initToast() {
		toast = ReflectToast.makeText(getApplicationContext(), "xyz", Toast.LENGTH_SHORT);
		toast.setAnimationStyle(R.style.anim_authoritytoast);
	}
	
	/**
	 * Copies the view's current size into margin parameters and sets the left and top margins to
	 * the given coordinates. It then applies the result as RelativeLayout parameters, so the view
	 * must sit inside a RelativeLayout for the margins to take effect.
	 */
	public void setViewPosition(View view, int left, int top) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		margin.setMargins(left, top, left + margin.width, top + margin.height);
		view.setLayoutParams(new RelativeLayout.LayoutParams(margin));
	}
	
	/**
	 * Only the full-screen root layout registers this listener, so a tap outside the menu closes
	 * the activity with no animation.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.layout_floatanimation:
				finish();
				overridePendingTransition(0, 0);
				break;
		}
	}
	
	/**
	 * Order matters: setupActionMenu creates the icons before initViews measures them. The timer's
	 * messages are handled only after onCreate returns, so every field is set when the handler
	 * runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_floatanimation);
		rootLayout = (RelativeLayout)findViewById(R.id.layout_floatanimation);
		rootLayout.setOnClickListener(this);
		floatRight = getIntent().getIntExtra("float_right", 1);
		setupActionMenu();
		delayMessage();
		initViews();
		initToast();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_with_fab, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes the activity at once and consumes the key; other keys get the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// The settings item is consumed without any action.
		if(id == R.id.action_settings) {
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		// Paired with onResume to report this screen's session to the Umeng analytics agent.
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
