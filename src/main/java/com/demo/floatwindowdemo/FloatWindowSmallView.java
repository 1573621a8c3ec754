/*
 * Implements a draggable overlay button, placed through WindowManager, that docks at the left or
 * right screen edge, turns into a rocket while dragged, and runs a cleaning sequence when dropped
 * on the launcher target that FloatWindowManager reports as hit. onTouchEvent records press and
 * move coordinates and drives updateLayoutState and centerOnTouch. On a hit, startCleaning loads
 * an app list on a worker thread into ResultListHolder while an AsyncTask slides the window to the
 * screen centre. messageHandler then steps through messages 100, 200 and 285 to show junk icons,
 * restore the button and show a result dialog or activity. setParams must be called before any
 * touch or broadcast arrives, because every path writes layoutParams without a null check.
 */
package com.demo.floatwindowdemo;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.DeepCleanActivity;
import com.garnorio.material.demo.activity.SettingsActivity;
import com.melvavio.appmanager.AppListLoader;
import com.melvavio.appmanager.ProcessManager;
import com.melvavio.appmanager.SizeFormatter;
import com.app.utils.AppPrefs;
import com.app.utils.BitmapUtils2;
import com.app.utils.DisplayUtils;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.RoundProgressBar;
import com.melvavio.view.ResultListHolder;
import com.melvavio.view.toast.ReflectToast;
import com.zennolix.dialog.CleanDialogGG;
import com.zennolix.dialog.SmallViewPermissionDialog;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 小悬浮窗View的实现
 */
public class FloatWindowSmallView extends LinearLayout {

	/**
	 * 悬浮按钮的宽度
	 */
	public static int normalWidth;

	/**
	 * 悬浮按钮的高度
	 */
	public static int normalHeight;

	/**
	 * Set back to true by every updateLayoutState call and set to false when message 200 starts
	 * the end of a cleaning; public static, so it is shared by all instances.
	 */
	public static boolean idle = true;

	/** 0代表在屏幕的右边，1代表在屏幕的左边 */
	public static int dockSide = 0;

	/**
	 * Guards that start rotateAnim only once per drag on the right half or the left half; each is
	 * reset to 0 whenever the window docks on its side.
	 */
	private int rightAnimStarted = 0;
	private int leftAnimStarted = 0;
	/** rl_hit布局的宽高 */
	private int hitWidth = 0;
	private int hitHeight = 0;

	/**
	 * Static, so the most recently built instance owns it; delayed runnables show it again 500 ms
	 * after each resize.
	 */
	public static RelativeLayout smallWindowLayout;

	/** 提示开启使用情况访问权限的对话框 */
	private SmallViewPermissionDialog usageAccessDialog;

	/** 跳转权限设置页面时显示的提示toast */
	private ReflectToast authorityToast;

	/**
	 * Shown only from the 12-hour branch of message 200 and dismissed by message 285 about four
	 * seconds later.
	 */
	private FirstCleanDialog resultDialog;

	/** 清理完成后的结果随机数据 */
	private int[] randomMemorySizes = { (int) (Math.random() * 50.0 + 150),
			(int) (Math.random() * 50.0 + 100), (int) (Math.random() * 50.0 + 50),
			(int) (Math.random() * 50.0 + 1) };

	/**
	 * Ranges are 15–19, 10–14, 5–9 and 1–5 percent, matching randomMemorySizes (150–199, 100–149,
	 * 50–99 and 1–50 MB) by index; both are read at randomIndex on API levels above KITKAT_WATCH
	 * during the first three cleanings.
	 */
	private int[] randomSpeedPercents = { (int) (Math.random() * 5.0 + 15),
			(int) (Math.random() * 5.0 + 10), (int) (Math.random() * 5.0 + 5),
			(int) (Math.random() * 5.0 + 1) };

	/**
	 * Advanced after each use in the cleanCount ≤ 3 branch, so successive cleanings read
	 * successive, smaller array entries.
	 */
	private int randomIndex = 0;

	/** floatReceiver是否已注册 */
	private boolean receiverRegistered;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams layoutParams;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 是否正在拖动悬浮窗
	 */
	private boolean pressed;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	public static float touchRawX;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float touchRawY;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	public static float downRawX;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float downRawY;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float downX;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float downY;

	/** 屏幕宽度 */
	public static int screenWidth = 0;

	/**
	 * The context passed to the constructor; it is used to start activities with
	 * FLAG_ACTIVITY_NEW_TASK and for the AppPrefs reads and writes.
	 */
	private Context appContext;

	/**
	 * Right-edge and left-edge panels that show the memory percentage; they are static and are
	 * hidden whenever the window docks or the rocket appears.
	 */
	public static TextView hitText;
	public static RelativeLayout hitLayout;
	public static RelativeLayout hitLeftLayout;
	public static TextView hitLeftText;

	private ImageView hitImage;
	private ImageView boostLeftImage;
	private ImageView settingsLeftImage;
	private ImageView boostImage;
	private ImageView settingsImage;
	private ImageView searchImage;
	private ImageView warnLeftImage;
	private ImageView warnRightImage;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int cachedStatusBarHeight;

	/**
	 * The rocket doubles the rocket view's layout size; this doubled size both enlarges the window
	 * while dragging and centres it under the finger or the screen.
	 */
	private ImageView rocketImage;
	private int rocketExpandedWidth;
	private int rocketExpandedHeight;
	private TextView percentText;
	private RoundProgressBar progressBar;

	/** 清理功能相关的几个变量 */

	/** 用于获取待清理的应用列表 */
	private AppListLoader processLoader;

	/** 用于获取待清理的应用列表 */
	private ProcessManager memoryLoader;

	/** 清理过程中火箭运动终点的位置 */
	private int centerX;
	/**
	 * Half the display minus half the expanded rocket, so the rocket's centre lands on the screen
	 * centre; e.g. a width of 1080 with an expanded width of 200 gives centerX 440.
	 */
	private int centerY;

	/**
	 * Loop flags for the AsyncTask in startCleaning; message 200 clears both, which ends the loop
	 * even if the window has not yet reached the centre.
	 */
	private boolean movingVertically;
	private boolean movingHorizontally;

	/** 清理次数 */
	private int cleanCount = 0;

	/**
	 * 拖动时的旋转动画
	 */
	private Animation rotateAnim;

	/**
	 * 清理开始时的缩放旋转动画
	 */
	private Animation rotateScaleAnim;

	/** 清理完毕后火箭的缩放动画 */
	private Animation scaleAnim;

	/**
	 * 设置小悬浮窗缩回屏幕边缘时的边距，数值为DP值，在不同分辨率的手机上都会映射为相同的实际距离
	 */
	public int edgeOffsetDp = 30;

	/**
	 * 构造方法/初始化滑动按钮的布局和事件监听
	 *
	 * @param context
	 *            可以是Service
	 */
	public FloatWindowSmallView(Context context) {
		// The constructor inflates the layout, reads the base sizes, wires listeners, registers
		// floatReceiver and preloads the animations; layoutParams stays null until setParams is
		// called.
		super(context);
		appContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
		smallWindowLayout = (RelativeLayout) findViewById(R.id.small_window_layout);
		warnLeftImage = (ImageView) findViewById(R.id.floatsmallview_warn_left);
		warnRightImage = (ImageView) findViewById(R.id.floatsmallview_warn_right);
		// Both branches record the same sizes and offset; they differ only in whether the memory
		// warning is shown, which needs more than 70% usage and a time past the one stored by
		// AppPrefs.getFloatTime.
		if (FloatWindowManager.getMemoryUsagePercent(context) > 70
				&& System.currentTimeMillis() > AppPrefs.getFloatTime(context)) {
			normalWidth = smallWindowLayout.getLayoutParams().width;
			normalHeight = smallWindowLayout.getLayoutParams().height;
			edgeOffsetDp = 30;
			// Only the left warning icon is made visible here; the right one keeps whatever
			// visibility the layout gives it.
			warnLeftImage.setVisibility(View.VISIBLE);
		} else {
			warnLeftImage.setVisibility(View.GONE);
			warnRightImage.setVisibility(View.GONE);
			normalWidth = smallWindowLayout.getLayoutParams().width;
			normalHeight = smallWindowLayout.getLayoutParams().height;
			edgeOffsetDp = 30;
		}
		processLoader = new AppListLoader(context);
		rocketImage = (ImageView) findViewById(R.id.rocket_img);
		// Twice the layout size of the rocket view; e.g. 100×100 in the layout gives an expanded
		// window of 200×200.
		rocketExpandedWidth = rocketImage.getLayoutParams().width * 2;
		rocketExpandedHeight = rocketImage.getLayoutParams().height * 2;
		percentText = (TextView) findViewById(R.id.percent);
		progressBar = (RoundProgressBar) findViewById(R.id.smallfloat_progress);
		percentText.setText(FloatWindowManager.getMemoryUsagePercent(context) + "");
		progressBar.setProgress(FloatWindowManager.getMemoryUsagePercent(context));
		hitImage = (ImageView) findViewById(R.id.iv_hit);
		hitText = (TextView) findViewById(R.id.tv_hit);
		hitLayout = (RelativeLayout) findViewById(R.id.rl_hit);
		// Saved before any resize so that updateLayoutState can later size the window to the hit
		// panel.
		hitWidth = hitLayout.getLayoutParams().width;
		hitHeight = hitLayout.getLayoutParams().height;
		hitLeftLayout = (RelativeLayout) findViewById(R.id.rl_hit_left);
		hitLeftText = (TextView) findViewById(R.id.tv_hit_left);
		boostLeftImage = (ImageView) findViewById(R.id.iv_float_boost_omni_left);
		settingsLeftImage = (ImageView) findViewById(R.id.iv_float_setting_omni_left);
		boostImage = (ImageView) findViewById(R.id.iv_float_boost_omni);
		settingsImage = (ImageView) findViewById(R.id.iv_float_setting_omni);
		searchImage = (ImageView) findViewById(R.id.iv_float_sreach_omni);
		hitLayout.setOnClickListener(clickListener);
		hitLeftLayout.setOnClickListener(clickListener);
		settingsImage.setOnClickListener(clickListener);
		settingsLeftImage.setOnClickListener(clickListener);
		hitText.setOnClickListener(clickListener);
		hitLeftText.setOnClickListener(clickListener);
		boostImage.setOnClickListener(clickListener);
		boostLeftImage.setOnClickListener(clickListener);
		searchImage.setOnClickListener(clickListener);
		// receiverRegistered is set right after registering so that onAttachedToWindow does not
		// register the same receiver a second time.
		IntentFilter floatFilter = new IntentFilter();
		floatFilter.addAction("float30");
		getContext().registerReceiver(floatReceiver, floatFilter);
		receiverRegistered = true;
		hitText.setText(FloatWindowManager.getMemoryUsagePercent(context) + "");
		hitLeftText.setText(FloatWindowManager.getMemoryUsagePercent(context) + " ");
		// touchRawX starts at the screen width, so the first docking decision treats the window as
		// being on the right and floatReceiver does not skip its first broadcast.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		touchRawX = screenWidth;
		/** 用于火箭弹出状态下的固定位置 */
		centerX = (windowManager.getDefaultDisplay().getWidth() / 2) - (rocketExpandedWidth / 2);
		centerY = (windowManager.getDefaultDisplay().getHeight() / 2) - (rocketExpandedHeight / 2);
		// Used by startCleaning on API levels up to KITKAT_WATCH, and on later levels when usage
		// access is still needed.
		memoryLoader = new ProcessManager(context);
		/** 初始化清理过程中需要的动画 */
		rotateAnim = AnimationUtils.loadAnimation(context, R.anim.black_hole_rotate);
		rotateAnim.setInterpolator(new LinearInterpolator());
		// Drag rotation keeps no transformed state when it stops, while the two cleaning
		// animations below keep their final frame until clearAnimation.
		rotateAnim.setFillAfter(false);
		rotateScaleAnim = AnimationUtils.loadAnimation(context, R.anim.blackhole_scale_rotate);
		rotateScaleAnim.setInterpolator(new LinearInterpolator());
		rotateScaleAnim.setFillAfter(true);
		scaleAnim = AnimationUtils.loadAnimation(context, R.anim.blackhole_scale);
		scaleAnim.setInterpolator(new LinearInterpolator());
		scaleAnim.setFillAfter(true);
	}

	/**
	 * Builds and shows an overlay dialog asking for usage access; "got" opens the system usage
	 * access settings, shows the toast for five seconds and dismisses the dialog, while "no" just
	 * dismisses it.
	 */
	private void showUsageAccessDialog() {
		usageAccessDialog = new SmallViewPermissionDialog(getContext(), R.style.CustomDialog4,
				new OnClickListener() {
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.got:
								Intent usageIntent = new Intent(
										Settings.ACTION_USAGE_ACCESS_SETTINGS);
								usageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								appContext.startActivity(usageIntent);
								// authorityToast is created only after show() returns, so by the
								// time the user clicks it is normally set; the null check covers a
								// click that arrives before it is set.
								if (authorityToast != null) {
									authorityToast.show();
									// The toast is hidden from a plain background thread after a
									// 5000 ms sleep; an interrupt only prints the stack trace and
									// still hides it.
									new Thread() {
										public void run() {
											try {
												sleep(5000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											authorityToast.hide();
											super.run();
										}
									}.start();
								}
								usageAccessDialog.dismiss();
								break;

							case R.id.no:
								usageAccessDialog.dismiss();
								break;

							default:
								break;
						}
					}
				});
		// TYPE_SYSTEM_ALERT lets the dialog appear even though the view's context may be a Service
		// with no activity window.
		usageAccessDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		usageAccessDialog.show();
		authorityToast = ReflectToast.makeText(getContext(), "demo", 0);
		authorityToast.setAnimationStyle(R.style.anim_authoritytoast);
	}

	/**
	 * Centres the expanded rocket window on the finger; e.g. touchRawX 500 with an expanded width
	 * of 200 gives x = 400. Failures of updateViewLayout are swallowed, and the target hit test
	 * runs either way.
	 */
	private void centerOnTouch(Context context) {
		layoutParams.x = (int) (touchRawX - rocketExpandedWidth / 2);
		layoutParams.y = (int) (touchRawY - rocketExpandedHeight / 2);
		try {
			windowManager.updateViewLayout(this, layoutParams);
		} catch (Exception e) {
		}
		FloatWindowManager.checkRocketHit(context);
	}

	/**
	 * 启动清理效果
	 */
	private void startCleaning() {
		/** 两小时内不再显示内存警告图标 */
		if (System.currentTimeMillis() > AppPrefs.getFloatTime(appContext)) {
			// The timestamp is pushed two hours ahead only when the previous period has already
			// ended, so repeated cleanings inside the period do not extend it.
			AppPrefs.setFloatTime(appContext,
					System.currentTimeMillis() + 2 * AlarmManager.INTERVAL_HOUR);
		}

		// The launcher target is removed as soon as the drop is accepted, before the rocket starts
		// its cleaning animation.
		FloatWindowManager.removeRocketLauncher(getContext());
		rocketImage.clearAnimation();
		rocketImage.startAnimation(rotateScaleAnim);
		// The loader depends on the API level and usage access: above KITKAT_WATCH, getTopApps
		// when usage access is needed and getRecentApps otherwise; at or below KITKAT_WATCH,
		// getBackgroundApps. Each worker stores its list in ResultListHolder and then sends
		// message 100.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			if (UsageAccessUtils.needsUsageAccess(appContext)) {
				new Thread() {
					@Override
					public void run() {
						ResultListHolder.getInstance().items = memoryLoader.getTopApps();
						messageHandler.sendEmptyMessage(100);
					}
				}.start();
			} else {
				new Thread() {
					@Override
					public void run() {
						ResultListHolder.getInstance().items = processLoader.getRecentApps();
						messageHandler.sendEmptyMessage(100);
					}
				}.start();
			}
		} else {
			new Thread() {
				@Override
				public void run() {
					ResultListHolder.getInstance().items = memoryLoader.getBackgroundApps();
					messageHandler.sendEmptyMessage(100);
				}
			}.start();
		}
		// Slides the window toward centerX and centerY on the thread pool, moving one step every 5
		// ms on each axis and publishing progress after every step so the UI thread applies the
		// new position.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// Steps are 7 px above KITKAT_WATCH and 1 px otherwise; e.g. y 900 toward centerY
				// 500 with step 7 stops after 56 steps at y 508, because 508 − 500 ≤ 10.
				int step = 1;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					step = 7;
				}
				// An axis stops once it is within 10 px of its target or exactly on it; message
				// 200 can also clear both flags and end the loop early.
				movingVertically = true;
				movingHorizontally = true;
				while (movingVertically || movingHorizontally) {
					if (movingVertically) {
						if (layoutParams.y > centerY) {
							layoutParams.y -= step;
							if (layoutParams.y - centerY <= 10)
								movingVertically = false;
						} else if (layoutParams.y < centerY) {
							layoutParams.y += step;
							if (centerY - layoutParams.y <= 10)
								movingVertically = false;
						} else {
							movingVertically = false;
						}
					}
					if (movingHorizontally) {
						if (layoutParams.x > centerX) {
							layoutParams.x -= step;
							if (layoutParams.x - centerX <= 10)
								movingHorizontally = false;
						} else if (layoutParams.x < centerX) {
							layoutParams.x += step;
							if (centerX - layoutParams.x <= 10)
								movingHorizontally = false;
						} else {
							movingHorizontally = false;
						}
					}
					publishProgress();
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				// The position is applied only while FloatWindowManager still holds a small
				// window, so ticks that arrive after it is removed are skipped.
				if (FloatWindowManager.smallWindow != null) {
					windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
				}
			}

			@Override
			protected void onPostExecute(Void result) {
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 根据当前按钮的位置恢复小火箭的初始状态
	 */
	private void updateLayoutState() {
		// Picks one of four cases from pressed, the rocket's visibility, the target hit and the
		// hit panel's visibility. Only the first case handles an active drag; the other three
		// resize the window and dock it to the nearer edge.
		idle = true;
		// The first drag move enlarges the window to rocket size and shows the launcher target;
		// the rocket itself is made visible only later in ACTION_MOVE, so this branch runs once
		// per drag.
		if (pressed && rocketImage.getVisibility() != View.VISIBLE) {
			/** 扩大为火箭的尺寸 */
			layoutParams.width = rocketExpandedWidth;
			layoutParams.height = rocketExpandedHeight;
			windowManager.updateViewLayout(this, layoutParams);
			FloatWindowManager.showRocketLauncher(getContext());
		} else if (!pressed && rocketImage.getVisibility() == View.VISIBLE
				&& !FloatWindowManager.isRocketHit(getContext())) {
			/** 恢复到原始状态 */
			layoutParams.width = normalWidth;
			// Released with the rocket showing but not over the target: back to button size, with
			// the button shown again after 500 ms.
			layoutParams.height = normalHeight;
			windowManager.updateViewLayout(this, layoutParams);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					smallWindowLayout.setVisibility(View.VISIBLE);
				}
			}, 500);

			hitLayout.setVisibility(View.GONE);
			hitLeftLayout.setVisibility(View.GONE);
			rocketImage.setVisibility(View.GONE);
			rocketImage.clearAnimation();

			FloatWindowManager.removeRocketLauncher(getContext());
			// Docking rule: a release at or right of mid-screen docks at the right edge minus
			// edgeOffsetDp converted to pixels, e.g. 1080 − 90 = 990 at density 3, and otherwise
			// at x 0. Subtracting downY keeps the finger's offset within the view.
			if (touchRawX >= screenWidth / 2) {
				rightAnimStarted = 0;
				dockSide = 0;
				layoutParams.x = screenWidth - DisplayUtils.dipToPx(appContext, edgeOffsetDp);
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
				// On the right edge the left warning icon appears after the resize delay and the
				// right one is hidden; the left-edge branch does the opposite.
				if (FloatWindowManager.getMemoryUsagePercent(appContext) > 70
						&& System.currentTimeMillis() > AppPrefs.getFloatTime(appContext)) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							warnLeftImage.setVisibility(View.VISIBLE);
						}
					}, 500);
					warnRightImage.setVisibility(View.GONE);
				}
			} else {
				leftAnimStarted = 0;
				dockSide = 1;
				layoutParams.x = 0;
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
				if (FloatWindowManager.getMemoryUsagePercent(appContext) > 70
						&& System.currentTimeMillis() > AppPrefs.getFloatTime(appContext)) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							warnRightImage.setVisibility(View.VISIBLE);
						}
					}, 500);
					warnLeftImage.setVisibility(View.GONE);
				}
			}
		} else if (!pressed && hitLayout.getVisibility() != View.VISIBLE) {
			// Released while the hit panel is not visible: the window is sized to the saved hit
			// panel size, and both side branches post the same delayed show.
			layoutParams.width = hitWidth;
			layoutParams.height = hitHeight;
			windowManager.updateViewLayout(this, layoutParams);
			if (touchRawX > screenWidth / 2) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						smallWindowLayout.setVisibility(View.VISIBLE);
					}
				}, 500);
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						smallWindowLayout.setVisibility(View.VISIBLE);
					}
				}, 500);
			}
			rocketImage.setVisibility(View.GONE);
			rocketImage.clearAnimation();

			FloatWindowManager.removeRocketLauncher(getContext());
			if (touchRawX >= screenWidth / 2) {
				rightAnimStarted = 0;
				dockSide = 0;
				layoutParams.x = screenWidth - DisplayUtils.dipToPx(appContext, edgeOffsetDp);
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
			} else {
				leftAnimStarted = 0;
				dockSide = 1;
				layoutParams.x = 0;
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
			}
		} else if (!pressed) {
			// Remaining release case, when the hit panel is already visible; it restores the
			// button size and docks like the cases above.
			Log.e("www", "!isPressed");
			layoutParams.width = normalWidth;
			layoutParams.height = normalHeight;
			windowManager.updateViewLayout(this, layoutParams);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					smallWindowLayout.setVisibility(View.VISIBLE);
				}
			}, 500);

			hitLayout.setVisibility(View.GONE);
			hitLeftLayout.setVisibility(View.GONE);
			rocketImage.setVisibility(View.GONE);
			rocketImage.clearAnimation();

			FloatWindowManager.removeRocketLauncher(getContext());

			if (touchRawX >= screenWidth / 2) {
				rightAnimStarted = 0;
				dockSide = 0;
				layoutParams.x = screenWidth - DisplayUtils.dipToPx(appContext, edgeOffsetDp);
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
			} else {
				leftAnimStarted = 0;
				dockSide = 1;
				layoutParams.x = 0;
				layoutParams.y = (int) (touchRawY - downY);
				windowManager.updateViewLayout(this, layoutParams);
			}

		}
	}

	/**
	 * 恢复小悬浮窗的初始状态并贴靠到屏幕边缘
	 */
	private void restoreSmallWindow() {
		// Called after a cleaning ends. The side is chosen from downRawX, where the press began,
		// while y comes from the last touch minus downY, which overrides the y set just before
		// this call.
		layoutParams.width = normalWidth;
		layoutParams.height = normalHeight;
		windowManager.updateViewLayout(this, layoutParams);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				smallWindowLayout.setVisibility(View.VISIBLE);
			}
		}, 500);
		hitLayout.setVisibility(View.GONE);
		hitLeftLayout.setVisibility(View.GONE);
		FloatWindowManager.removeRocketLauncher(getContext());
		if (downRawX >= screenWidth / 2) {
			rightAnimStarted = 0;
			dockSide = 0;
			layoutParams.x = screenWidth - DisplayUtils.dipToPx(appContext, edgeOffsetDp);
			layoutParams.y = (int) (touchRawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
		} else {
			leftAnimStarted = 0;
			dockSide = 1;
			layoutParams.x = 0;
			layoutParams.y = (int) (touchRawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	private File apkFile = new File(Environment.getExternalStorageDirectory().toString()
			+ "/cleaner/cleaner.apk");
	private File swfFile = new File(Environment.getExternalStorageDirectory().toString()
			+ "/cleaner/cleaner.swf");
	private File cleanerDir = new File(Environment.getExternalStorageDirectory().toString()
			+ "/cleaner");

	/** 处理清理流程各阶段消息的Handler */
	private Handler messageHandler = new Handler() {
		// Snapshot taken on message 100, before cleaning ends, and used as the divisor for
		// mCleanPercent.
		private long availMemory;

		// Starts at a random 50–199; it is recomputed at the end of each cleaning.
		private int mCleanPercent = (int) (Math.random() * 150.0 + 50);

		@Override
		public void handleMessage(Message msg) {
			// Message 285 is sent by a sleeper thread about four seconds after the result dialog
			// is shown.
			if (msg.what == 285) {
				if (resultDialog != null) {
					resultDialog.dismiss();
				}
			}

			// Message 100 arrives once the app list is loaded: junk icons are shown for the loaded
			// items, and a thread sends message 200 after 2.5 s.
			if (msg.what == 100) {
				availMemory = FloatWindowManager.getAvailableMemory(appContext);
				FloatWindowManager.showJunkIcons(getContext(),
						ResultListHolder.getInstance().items);
				Log.e("fff",
						ResultListHolder.getInstance().items.size() + ":小悬浮窗中的数据");
				new Thread() {
					public void run() {
						try {
							sleep(2500);
							messageHandler.sendEmptyMessage(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}

			// Message 200 ends the cleaning. The counter goes up, a time two minutes ahead is
			// stored, the icons and big window are removed, the slide loop is stopped and the
			// rocket scales. The result is built 700 ms later.
			if (msg.what == 200) {
				cleanCount++;
				AppPrefs.setTimeTwo(appContext, System.currentTimeMillis() + 120000L);
				FloatWindowManager.removeJunkIcons(getContext());
				FloatWindowManager.removeBigWindow(getContext());
				idle = false;
				movingVertically = false;
				movingHorizontally = false;
				rocketImage.clearAnimation();
				rocketImage.startAnimation(scaleAnim);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rocketImage.clearAnimation();
						rocketImage.setVisibility(View.GONE);
						// The window goes back to the point where the press started before
						// restoreSmallWindow docks it, and only if the small window still exists.
						layoutParams.x = (int) (downRawX - downX);
						layoutParams.y = (int) (downRawY - downY);
						if (FloatWindowManager.smallWindow != null)
							restoreSmallWindow();
						try {
							// The freed amount is estimated as the first item's size times
							// the item count, e.g. 40 × 5 = 200. Against availMemory 1000 that
							// gives 20%. An empty list makes get(0) throw, and the catch uses a
							// random 8–49. A negative result is replaced by 60–119. The float
							// division does not throw when availMemory is 0.
							long l = ResultListHolder.getInstance().items.get(0).size
									* ResultListHolder.getInstance().items.size();
							Log.e("qqq", "l=" + l + "-------availMemory=" + availMemory);
							mCleanPercent = (int) (((float) l / availMemory) * 100);
							if (mCleanPercent < 0) {
								mCleanPercent = (int) (Math.random() * 60.0 + 60);
							}
						} catch (Exception e) {
							mCleanPercent = (int) (Math.random() * 42.0 + 8);
						}

						// The result form is chosen in order. At most once every 12 hours an
						// in-overlay FirstCleanDialog is shown. Otherwise the first three
						// cleanings of this view open CleanDialogGG with figures, and any later
						// cleaning opens it with a fixed message.
						if (System.currentTimeMillis() > AppPrefs.getWarnDeep(getContext())) {
							AppPrefs.setWarnDeep(getContext(),
									System.currentTimeMillis() + 12 * AlarmManager.INTERVAL_HOUR);

							String fT = null;
							try {
								// fT is plain text, because toString on the Spanned from
								// Html.fromHtml drops the font and bold markup. The size is the
								// first item's size times the item count.
								Spanned s = Html.fromHtml("<font color='#4084EF'><b>"
										+ SizeFormatter.formatSizeWithUnit(
												ResultListHolder.getInstance().items.get(0).size
														* ResultListHolder.getInstance().items.size())
										+ "</b></font>" + " RAM freed");
								fT = s.toString();
							} catch (Exception e) {
								// Any exception, such as an empty list, falls back to a random
								// 100–799 MB figure.
								Spanned s = Html.fromHtml("<font color='#4084EF'><b>"
										+ (int) (Math.random() * 700.0 + 100) + "MB"
										+ "</b></font>" + " RAM freed");
								fT = s.toString();
							}
							String sT = "Amazing! " + mCleanPercent + "% speed up!";

							// The dialog's button opens DeepCleanActivity in a new task, stores 5
							// through AppPrefs.setDeepWhoo and dismisses the dialog.
							resultDialog = new FirstCleanDialog(getContext(),
									R.style.CustomDialog4, new OnClickListener() {

										public void onClick(View v) {
											Intent intent = new Intent(getContext(),
													DeepCleanActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											getContext().startActivity(intent);
											AppPrefs.setDeepWhoo(getContext(), 5);
											resultDialog.dismiss();
										}
									}, fT, sT);
							resultDialog.getWindow().setType(
									WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							resultDialog.show();

							new Thread() {
								public void run() {
									try {
										sleep(4000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									messageHandler.sendEmptyMessage(285);
								};
							}.start();

							// After show(), the dialog window is pinned to the top and stretched
							// to the full display width.
							Window dialogWindow = resultDialog.getWindow();
							WindowManager.LayoutParams params = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.TOP);
							params.width = ((WindowManager) appContext
									.getSystemService(Context.WINDOW_SERVICE))
									.getDefaultDisplay().getWidth();
							dialogWindow.setAttributes(params);
						} else if (cleanCount <= 3) {

							String sT = "Amazing! " + mCleanPercent + "% speed up!";
							String fT = null;
							try {
								// Above KITKAT_WATCH, sT is replaced by the entry at randomIndex
								// in randomSpeedPercents, and the freed size comes from
								// randomMemorySizes at the same index; older levels use the
								// list-based size.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
									sT = "Amazing! " + randomSpeedPercents[randomIndex]
											+ "% speed up!";
									Spanned s = Html.fromHtml("<font color='#4084EF'><b>"
											+ randomMemorySizes[randomIndex] + "MB"
											+ "</b></font>" + " RAM freed");
									fT = s.toString();
									randomIndex++;
								} else {
									Spanned s = Html.fromHtml("<font color='#4084EF'><b>"
											+ SizeFormatter.formatSizeWithUnit(
													ResultListHolder.getInstance().items.get(0).size
															* ResultListHolder.getInstance().items.size())
											+ "</b></font>" + " RAM freed");
									fT = s.toString();
								}
							} catch (Exception e) {
								Spanned s = Html.fromHtml("<font color='#4084EF'><b>"
										+ (int) (Math.random() * 700.0 + 100) + "MB"
										+ "</b></font>" + " RAM freed");
								fT = s.toString();
							}

							// The texts travel to CleanDialogGG as the extras "smallv_one" (speed
							// line) and "smallv_two" (freed line).
							Intent intent = new Intent(getContext(), CleanDialogGG.class);
							intent.putExtra("smallv_one", sT);
							intent.putExtra("smallv_two", fT);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
						} else {
							Intent intent = new Intent(getContext(), CleanDialogGG.class);
							intent.putExtra("smallv_one", "Your device is in optimal state.");
							intent.putExtra("smallv_two", "Try later!");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getContext().startActivity(intent);
						}
						/** 清理完毕后清空列表 */
						ResultListHolder.getInstance().items.clear();
					}
				}, 700);
				// These lines run at once when message 200 arrives, before the 700 ms runnable:
				// both warnings are hidden and the base size is read again from the layout.
				warnLeftImage.setVisibility(View.GONE);
				warnRightImage.setVisibility(View.GONE);
				normalWidth = smallWindowLayout.getLayoutParams().width;
				normalHeight = smallWindowLayout.getLayoutParams().height;
				edgeOffsetDp = 30;
			}
		};
	};

	/**
	 * 接收广播后将小悬浮窗贴靠到屏幕边缘
	 */
	private BroadcastReceiver floatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered only for "float30", so that action is what reaches it; it
			// docks the window horizontally to the nearer edge and leaves y unchanged.
			if (intent.getAction().equals("float30")) {
				// A touchRawX of 0 is skipped; the constructor sets it to the screen width, so
				// this skip applies only when a touch was recorded at exactly x 0.
				if (touchRawX != 0) {
					if (touchRawX >= screenWidth / 2) {
						rightAnimStarted = 0;
						dockSide = 0;
						layoutParams.x = screenWidth - DisplayUtils.dipToPx(context, edgeOffsetDp);
						try {
							windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
						} catch (Exception e) {
						}
					} else {
						leftAnimStarted = 0;
						dockSide = 1;
						layoutParams.x = 0;
						try {
							windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
						} catch (Exception e) {
						}
					}
				}
			} else if (smallWindowLayout.getVisibility() == View.GONE) {
				hitLeftLayout.setVisibility(View.GONE);
				hitImage.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						smallWindowLayout.setVisibility(View.VISIBLE);
					}
				}, 500);
				hitText.setVisibility(View.GONE);
				hitLayout.setVisibility(View.GONE);
				if (touchRawX >= screenWidth / 2) {
					rightAnimStarted = 0;
					dockSide = 0;
					layoutParams.x = screenWidth - DisplayUtils.dipToPx(context, edgeOffsetDp);
					layoutParams.y = (int) (touchRawY - downY);
					try {
						windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
					} catch (Exception e) {
					}
				} else {
					leftAnimStarted = 0;
					dockSide = 1;
					layoutParams.x = 0;
					layoutParams.y = (int) (touchRawY - downY);
					try {
						windowManager.updateViewLayout(FloatWindowSmallView.this, layoutParams);
					} catch (Exception e) {
					}
				}
			}
		}
	};

	/**
	 * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
	 *
	 * @param params
	 *            小悬浮窗的参数
	 */
	public void setParams(WindowManager.LayoutParams params) {
		// Stores the LayoutParams that every later updateViewLayout call modifies and passes back
		// to the WindowManager.
		layoutParams = params;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again after a detach and reattach; the flag keeps the registration made in the
		// constructor from being duplicated.
		if (!receiverRegistered) {
			IntentFilter floatFilter = new IntentFilter();
			floatFilter.addAction("float30");
			getContext().registerReceiver(floatReceiver, floatFilter);
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters only when registered, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if (receiverRegistered) {
			getContext().unregisterReceiver(floatReceiver);
			receiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 处理并监听点击事件
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each handled case closes the big window and runs updateLayoutState first; clicks on
			// the two hit layouts and the search icon reach the default case and do nothing.
			switch (v.getId()) {
				// The right-edge text hides the whole right panel, while the delayed runnable
				// shows the button again after 500 ms.
				case R.id.tv_hit:
					FloatWindowManager.removeBigWindow(getContext());
					updateLayoutState();
					hitImage.setVisibility(View.GONE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							smallWindowLayout.setVisibility(View.VISIBLE);
						}
					}, 500);

					hitText.setVisibility(View.GONE);
					hitLayout.setVisibility(View.GONE);
					break;

				case R.id.tv_hit_left:
					FloatWindowManager.removeBigWindow(getContext());
					updateLayoutState();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							smallWindowLayout.setVisibility(View.VISIBLE);
						}
					}, 500);

					hitLeftLayout.setVisibility(View.GONE);
					break;
				// Both boost icons share this case and open DeepCleanActivity in a new task.
				case R.id.iv_float_boost_omni:
				case R.id.iv_float_boost_omni_left:
					FloatWindowManager.removeBigWindow(getContext());
					updateLayoutState();
					Intent intent = new Intent(getContext(), DeepCleanActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
					break;
				case R.id.iv_float_setting_omni:
				case R.id.iv_float_setting_omni_left:
					FloatWindowManager.removeBigWindow(getContext());
					updateLayoutState();
					Intent intent2 = new Intent(getContext(), SettingsActivity.class);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent2);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed, since the method always returns true.
		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Above KITKAT_WATCH, when usage access is needed and AppPrefs.isAlnsd is true, a
				// press shows the permission dialog instead of starting a drag. If showing it
				// throws, the flag is cleared so later presses go ahead.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					if (UsageAccessUtils.needsUsageAccess(appContext) && AppPrefs.isAlnsd(appContext)) {
						try {
							showUsageAccessDialog();
						} catch (Exception e) {
							AppPrefs.setAlnsd(appContext, false);
						}
						return true;
					}
				}
				// Press state is reset, and the view-local and raw positions are recorded; raw y
				// values are reduced by the status bar height before they are stored.
				pressed = false;
				downX = event.getX();
				downY = event.getY();
				// 当手指按下的时候，记录此时手指在屏幕上的横纵坐标
				FloatWindowSmallView.downRawX = event.getRawX();
				downRawY = event.getRawY() - getStatusBarHeight();
				touchRawX = event.getRawX();
				touchRawY = event.getRawY() - getStatusBarHeight();
				Log.e("ddd", "xDownInScreen" + FloatWindowSmallView.downRawX + "yDownInScreen="
						+ downRawY);
				break;

			case MotionEvent.ACTION_MOVE:
				// While the permission prompt condition holds, moves are ignored, so no drag
				// begins.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					if (UsageAccessUtils.needsUsageAccess(appContext) && AppPrefs.isAlnsd(appContext))
						return true;
				}
				// pressed must be set before updateLayoutState, which enlarges the window only for
				// a drag in progress.
				pressed = true;
				touchRawX = event.getRawX();
				touchRawY = event.getRawY() - getStatusBarHeight();
				if (FloatWindowManager.smallWindow != null) {
					updateLayoutState();
					centerOnTouch(getContext());
				}
				smallWindowLayout.setVisibility(View.GONE);
				warnLeftImage.setVisibility(View.GONE);
				warnRightImage.setVisibility(View.GONE);
				// The rocket appears only while the finger is more than one eighth of the width
				// from the nearer edge; e.g. with width 1080 the margin is 135 px, so a touch at x
				// 1000 is 80 px from the right edge and returns without showing it.
				if (touchRawX > screenWidth / 2) {
					if (screenWidth - touchRawX > screenWidth / 8) {
						hitImage.setVisibility(View.GONE);
						smallWindowLayout.setVisibility(View.GONE);
						hitText.setVisibility(View.GONE);
						hitLayout.setVisibility(View.GONE);
						if (rightAnimStarted == 0) {
							rightAnimStarted++;
							rocketImage.setVisibility(View.VISIBLE);
							rocketImage.startAnimation(rotateAnim);
						}
					} else {
						return true;
					}
				} else {
					if (touchRawX > screenWidth / 8) {
						hitLayout.setVisibility(View.GONE);
						hitLeftLayout.setVisibility(View.GONE);
						smallWindowLayout.setVisibility(View.GONE);
						hitText.setVisibility(View.GONE);
						if (leftAnimStarted == 0) {
							leftAnimStarted++;
							rocketImage.clearAnimation();
							rocketImage.setVisibility(View.VISIBLE);
							rocketImage.startAnimation(rotateAnim);
						}
					} else {
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Releasing under the permission condition clears the flag, so the dialog is
				// offered for one press only.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					if (UsageAccessUtils.needsUsageAccess(appContext) && AppPrefs.isAlnsd(appContext)) {
						AppPrefs.setAlnsd(appContext, false);
						return true;
					}
				}
				// A time four seconds ahead is stored on every real release, before the hit test.
				AppPrefs.setSmallTime(getContext(), System.currentTimeMillis() + 4000L);
				pressed = false;
				// A drop on the target starts cleaning. Otherwise the window is restored and
				// docked, and a release within one eighth of the width from the nearer edge opens
				// FloatAnimationActivity, with float_right 1 for the right edge and 0 for the
				// left.
				if (FloatWindowManager.isRocketHit(getContext())) {
					startCleaning();
				} else {
					updateLayoutState();
					if (touchRawX > screenWidth / 2) {
						if (screenWidth - touchRawX < screenWidth / 8) {
							// 在靠近右侧边缘处松手时打开FloatAnimationActivity
							Intent intent = new Intent(getContext(), FloatAnimationActivity.class);
							intent.putExtra("float_right", 1);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(intent);
						}
					} else {
						if (touchRawX < screenWidth / 8) {
							// 在靠近左侧边缘处松手时打开FloatAnimationActivity
							Intent intent = new Intent(getContext(), FloatAnimationActivity.class);
							intent.putExtra("float_right", 0);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(intent);
						}
					}
				}
				break;

			default:
				break;
		}
		return true;
	}

	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// The height is looked up once through reflection on the platform's internal dimension
		// class and cached in a static field. If the lookup fails, 0 is returned and the lookup is
		// retried on the next call.
		if (cachedStatusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				cachedStatusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedStatusBarHeight;
	}

}
