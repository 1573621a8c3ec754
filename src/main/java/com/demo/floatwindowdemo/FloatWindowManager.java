/*
 * Holds the app's floating overlays in static fields and adds or removes them through one cached
 * WindowManager: the small memory bubble, a full-screen junk-icon layer, a centred rocket view and
 * a big window. Each show method creates its view only while the field is null, and each remove
 * method clears the field so the next show builds a new one. The bubble's numbers and colours come
 * from memory use, read from /proc/meminfo and ActivityManager, and from a clean-result value.
 * That value arrives through a broadcast receiver registered on the first stats refresh. Rocket
 * hit tests compare the stored layout params of the bubble and the rocket.
 */
package com.demo.floatwindowdemo;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.melvavio.model.BoostItem;
import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.melvavio.view.RoundProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class  FloatWindowManager{

	/**
	 * 小悬浮窗View的实例
	 */
	public static FloatWindowSmallView smallWindow;
	
	private static FloatBigView bigWindow;
	
	private static RoundProgressBar progressBar;
	
	private static JunkIcons junkIcons;
	
	
	/**
	 * 小悬浮窗View的参数
	 */
	private static LayoutParams smallParams;
	
	
	/**
	 * Also built once, so the rocket's centred position is computed from the screen size at the
	 * first show only.
	 */
	public static LayoutParams rocketParams;
	
	/**
	 * 垃圾图标View的参数
	 */
	private static LayoutParams junkParams;

	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	private static WindowManager windowManager;

	/**
	 * 用于获取手机可用內存
	 */
	private static ActivityManager activityManager;

	private static TextView percentText;
	
	private static TextView hitText;
	
	private static TextView hitLeftText;
	
	private static RocketLauncher rocketLauncher;
	
	/**
	 * Set only in removeRocketLauncher, to the manager used for the last rocket removal.
	 */
	public static WindowManager lastWindowManager;
	
	/**
	 * 清理结果值
	 */
	private static int cleanResult=0;
	
	/**
	 * 是否已经清理
	 */
	private static boolean cleaned = false;

	/**
	 * 已注册的清理结果接收器，只注册一次
	 */
	private static CleanResultReceiver cleanResultReceiver;
	
	/**
	 * 如果小悬浮窗尚未显示，创建并显示它。
	 * @param context
			必须为应用程序的Context.
	 */
	@SuppressWarnings("deprecation")
	public static void showSmallWindow(Context context) {
		// A set flag is consumed here: it is cleared and the stored time is moved one day
		// (86400000 ms) past now. The flag is set again below only when a new bubble is created
		// after that time has passed.
		if(AppPrefs.isSmstof(context)){
			AppPrefs.setSmst(context, System.currentTimeMillis()+86400000L);
			AppPrefs.setSmstof(context, false);
		}

		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// If the bubble already exists, only the refresh at the end runs.
		if (smallWindow == null) {
			smallWindow = new FloatWindowSmallView(context);
			if(System.currentTimeMillis() > AppPrefs.getSmst(context)){
				AppPrefs.setSmstof(context, true);
				
			}
			if (smallParams == null) {
				smallParams = new LayoutParams();
				// A system-alert window draws over other apps. NOT_FOCUSABLE leaves key input with
				// the app underneath, and NOT_TOUCH_MODAL lets touches outside the bubble reach it
				// as well.
				smallParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				smallParams.format = PixelFormat.RGBA_8888;
				smallParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				smallParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallParams.width = FloatWindowSmallView.normalWidth;
				smallParams.height = FloatWindowSmallView.normalHeight;
				// The bubble sits 30 dp in from the right edge. For example, on a 1080 px wide
				// screen at density 3, x = 1080 - 90 = 990.
				smallParams.x = screenWidth - DisplayUtils.dipToPx(context, 30.0F);
				smallParams.y = screenHeight / 4;
			}


			// Both branches assign the same x, width and height, so the memory level and the
			// stored float time do not change the outcome.
			if(getMemoryUsagePercent(context) > 70 && System.currentTimeMillis() > AppPrefs.getFloatTime(context)){
				smallParams.x = screenWidth - DisplayUtils.dipToPx(context, 30.0F);
				smallParams.width = FloatWindowSmallView.normalWidth;
				smallParams.height = FloatWindowSmallView.normalHeight;
			}else{
				smallParams.x = screenWidth - DisplayUtils.dipToPx(context, 30.0F);
				smallParams.width =FloatWindowSmallView.normalWidth;
				smallParams.height = FloatWindowSmallView.normalHeight;
			}

			// The view is handed the same params object that addView uses, so it and the manager
			// see one shared set of coordinates.
			smallWindow.setParams(smallParams);
			windowManager.addView(smallWindow, smallParams);
		}
         refreshSmallWindow(context);
      
	}

	public static void showJunkIcons(Context context,List<BoostItem> items) {
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// The item list is used only when the layer is first created; later calls while it is
		// shown ignore their list.
		if (junkIcons == null) {
			junkIcons = new JunkIcons(context,items);
			if (junkParams == null) {
				junkParams = new LayoutParams();
				junkParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				junkParams.format = PixelFormat.RGBA_8888;
				// Unlike the bubble, this layer has no LAYOUT_NO_LIMITS and is sized to the full
				// screen from 0,0.
				junkParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCH_MODAL;
				junkParams.gravity = Gravity.LEFT | Gravity.TOP;
				junkParams.width = screenWidth;
			    junkParams.height = screenHeight;
				junkParams.x = 0;
				junkParams.y =0;
			}
			windowManager.addView(junkIcons, junkParams);
		}
	}

	/**
	 * 小悬浮窗是否正在显示。
	 */
	public static boolean isSmallWindowShown() {
		return smallWindow != null;
	}
	
	public static void refreshSmallWindow(Context context){
		 if (FloatWindowSmallView.touchRawX > FloatWindowSmallView.screenWidth / 2
	        		|| (FloatWindowSmallView.touchRawX < FloatWindowSmallView.screenWidth / 2 && FloatWindowSmallView.touchRawX > 0) || FloatWindowSmallView.touchRawX != 0f) {
	        	
	        }
		
		
	}

	/**
	 * 如果有悬浮窗，移除小悬浮窗。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 */
	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}

	public static void removeJunkIcons(Context context) {
		if (junkIcons != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(junkIcons);
			junkIcons = null;
		}
	}
	
	public static void openGuideActivity(Context context){
		Intent intent=new Intent(context, FloatGuideFirstActivity.class);
		// NEW_TASK is required because the caller may pass a non-activity context, such as the
		// application context the service uses.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(bigWindow);
			bigWindow = null;
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void showRocketLauncher(Context context) {
		WindowManager windowManager = getWindowManager(context);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		
		if (rocketLauncher == null) {
			rocketLauncher = new RocketLauncher(context);
			if (rocketParams == null) {
				rocketParams = new LayoutParams();
				// Centres the rocket. For example, a 1080 px wide screen with a 200 px wide view
				// gives x = 540 - 100 = 440.
				rocketParams.x = screenWidth/ 2
						-  RocketLauncher.viewWidth / 2;
				rocketParams.y = screenHeight / 2  - RocketLauncher.viewHeight/2;
				rocketParams.type = LayoutParams.TYPE_PHONE;
				rocketParams.format = PixelFormat.RGBA_8888;
				rocketParams.gravity = Gravity.LEFT | Gravity.TOP;
				rocketParams.width = RocketLauncher.viewWidth;
				rocketParams.height = RocketLauncher.viewHeight;
				
			}
			windowManager.addView(rocketLauncher, rocketParams);
		}
	}
	public static void removeRocketLauncher(Context context)
	{
		// Any exception from removeView is swallowed. In that case the line that clears the field
		// is skipped, so rocketLauncher still holds the old view.
		try
		{
		if (rocketLauncher != null)
		{
			lastWindowManager = getWindowManager(context);
		    lastWindowManager.removeView(rocketLauncher);
		}
		rocketLauncher = null;
		}catch(Exception e){
			
		}

	}
	
	/**
	 * 检测 火箭 是否获取了 小窗口	
	 * 
	 * @param context
	 */
	public static void checkRocketHit(Context context) {	
		if(rocketLauncher != null){
			// The boolean result is discarded; only the hit's side effects, vibration and the
			// cleaned flag, matter here.
			isRocketHit(context);
		}
	}
	
	/**
	 * 更新小悬浮窗的TextView上的数据，显示当前的内存占用百分比。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 */
	public static void refreshSmallWindowStats(final Context context) {
		// The receiver is registered only once, on the context passed to the first call, and stays
		// registered after that.
		if (cleanResultReceiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.example.action.broadcast");
			cleanResultReceiver = new CleanResultReceiver();
			context.registerReceiver(cleanResultReceiver, filter);
		}
		if (smallWindow != null) {
            // The views are looked up again on each refresh because the bubble may have been
            // recreated since the last call.
            percentText = (TextView) smallWindow.findViewById(R.id.percent);
            progressBar = (RoundProgressBar) smallWindow.findViewById(R.id.smallfloat_progress);
            hitText = (TextView) smallWindow.findViewById(R.id.tv_hit);
            hitLeftText = (TextView) smallWindow.findViewById(R.id.tv_hit_left);
            if(cleanResult == 0){
            	// Each call rereads /proc/meminfo, so the four values set below can differ
            	// slightly within one refresh.
            	percentText.setText(getMemoryUsagePercent(context) + "" );
            	hitText.setText(getMemoryUsagePercent(context) + "");
            	hitLeftText.setText(getMemoryUsagePercent(context) + "");
            	progressBar.setProgress(getMemoryUsagePercent(context));
 	    		// Once the stored small time has passed, the bubble uses the semi-transparent ring
 	    		// and text colours with the unlit background. Before that, it uses the opaque
 	    		// colours and the lit background. In both cases usage above 60 selects yellow, so
 	    		// 75 gives yellow and 40 gives green.
 	    		if(System.currentTimeMillis() > AppPrefs.getSmallTime(context)){
 	    		  if(getMemoryUsagePercent(context) > 60){
 	    			 progressBar.setCricleProgressColor(Color.parseColor("#7FFED800"));   			
 	    		}else{
 	    			progressBar.setCricleProgressColor(Color.parseColor("#55B974"));	
 	    		}
                percentText.setTextColor(Color.parseColor("#7Fffffff"));
            	FloatWindowSmallView.smallWindowLayout.setBackgroundResource(R.drawable.float_black_nolight);
            }else{
            	if(getMemoryUsagePercent(context) > 60){
            	progressBar.setCricleProgressColor(Color.parseColor("#FED800"));
            	}else{
                progressBar.setCricleProgressColor(Color.parseColor("#82e33d"));	
            	}	
                percentText.setTextColor(Color.parseColor("#ffffff"));
            	FloatWindowSmallView.smallWindowLayout.setBackgroundResource(R.drawable.float_black_light);
            }
            }
							
		}
	}
	
	/**
	 * 检测火箭 是否和 小窗口 击中
	 * 
	 * @param context
	 */
	public static boolean isRocketHit(Context context) {
		try{
		// Horizontally the bubble must lie strictly inside the rocket's span, while vertically the
		// rocket must lie strictly inside the bubble's span. If either params object is null, the
		// exception is caught and the method returns false.
		if(
				(smallParams.x  > rocketParams.x)
			&&  (smallParams.x + smallParams.width < rocketParams.x + rocketParams.width)
			&&  (smallParams.y    < rocketParams.y)
			&&  (smallParams.y + smallParams.height > rocketParams.y + rocketParams.height)){
			Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {100, 400, 100, 400};
			// Vibrates once for 200 ms; the pattern array is not passed to the vibrator.
			v.vibrate(200);
			cleaned = true;
			return true;
		}
		}catch(Exception e){
			
		}
		return false;
	}
	/**
	 * 获取手机内存占用百分比
	 */
	public static int getMemoryUsagePercent(Context context){
		float n = 0 ;
		int percent;
		try {
			// Only the first line of /proc/meminfo is read, and it is expected to be the MemTotal
			// line, in kB.
			FileReader fr = new FileReader("/proc/meminfo");
	        BufferedReader br = new BufferedReader(fr ,2048);
	        String memoryLine = br.readLine();
	        String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
	        br.close();
		    // All non-digit characters are stripped so only the kB figure is parsed.
		    long totalMemorySize = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
		    // availMem is in bytes, so dividing by 1024 converts it to kB to match MemTotal. For
		    // example, total 4,000,000 kB and available 1,000,000,000 bytes give 976,562 kB free,
		    // 3,023,438 kB used, 75.6% and a percent of 75.
		    n = totalMemorySize - (getAvailableMemory(context)/1024);

			float s = n / totalMemorySize * 100;
	        	          	              
			percent=(int)s;
			// Until the stored time-two deadline passes, the shown figure is lowered by 20, but
			// only when it is above 20. For example, 75 becomes 55, while 20 stays 20.
			if(System.currentTimeMillis() <= AppPrefs.getTimeTwo(context) && percent-20>0){
				percent=percent-20;
			}
			
		} catch (IOException e) {
			// A read failure reports 0% usage.
			percent=0;
			e.printStackTrace();
		}
		return percent;
				
		}
	/**
	 * 是否有进程执行过清理
	 *
	 */
	private static class CleanResultReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        	if(intent.getAction().equals("cn.example.action.broadcast")){
        	       // A missing "qingli" extra reads as 0, which lets the bubble keep refreshing.
        	       cleanResult = intent.getIntExtra("qingli", 0);
        	       System.out.println("author==>"+cleanResult);     	 	      	      	  
        	}
        }
    }


	/**
	 * 用于获取手机可用內存。
	 * 
	 * @param context
	 *            可传入应用程序上下文。
	 * @return 当前手机可用內存。
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		getActivityManager(context).getMemoryInfo(mi);
		return  mi.availMem;
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The service from the first context passed in is cached and reused for every later call.
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);  
		}
		return windowManager;
	}

	/**
	 * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager。
	 * 
	 * @param context
	 *            可传入应用程序上下文。
	 * @return ActivityManager的实例，用于获取手机可用內存。
	 */
	private static ActivityManager getActivityManager(Context context) {
		if (activityManager == null) {
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return activityManager;
	}
}
