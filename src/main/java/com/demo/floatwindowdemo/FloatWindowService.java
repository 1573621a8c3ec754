/*
 * Runs a timer every second that checks whether a launcher is in the foreground and keeps the
 * small bubble in step. It shows the bubble on the home screen, removes it elsewhere, and
 * refreshes its stats while both hold. Window changes are posted to a Handler created with the
 * service, since TimerTask runs on the timer's own thread. On Android M and later a tick does
 * nothing unless overlay permission is granted.
 */
package com.demo.floatwindowdemo;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.umeng.analytics.MobclickAgent;
import com.melvavio.applock.utils.RecentAppDetector;
import com.app.utils.AppPrefs;
import com.app.utils.UsageAccessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每秒检测桌面是否在前台，并据此显示、移除或刷新小悬浮窗。
 */
public class FloatWindowService extends Service {

	private RecentAppDetector lockHelper;
	private Handler handler = new Handler();
	private Timer timer;
	
	/**
	 * Collects the package of every activity that answers MAIN with the HOME category. The query
	 * runs again on every call.
	 */
	private List<String> getHomePackages(){
		 List<String> names = new ArrayList<String>();
		 PackageManager packageManager  =   this.getApplicationContext().getPackageManager();
	     Intent intent  =   new  Intent(Intent.ACTION_MAIN);  
	     intent.addCategory(Intent.CATEGORY_HOME);  
	     List<ResolveInfo> resolveInfo  =   packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);  
	     for ( ResolveInfo ri  :  resolveInfo){  
	          names.add(ri.activityInfo.packageName);
	     }
	     return names;
	}
	
	 /**
	  * True only when the top package is one of the home packages. Above API 20 with usage
	  * access granted, the package comes from lockHelper; otherwise getRunningTasks(1) is used. If no home
	  * package resolves, the result stays false.
	  */
	 public boolean isHomeForeground()  {   
		 	boolean result =  false ;  
		 	// KITKAT_WATCH is API 20, so this branch covers API 21 and later, and only when usage
		 	// access does not need granting.
		 	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH  && !UsageAccessUtils.needsUsageAccess(getApplicationContext())){
		 		 ActivityManager activityManager =  
			                (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  
			            List<String> names  =  getHomePackages();  
			            if (names !=   null   &&  names.size()  >   0 ){
			            	String packageName  =  lockHelper.getRecentPackage(); 
			            	if(names.contains(packageName))
			            		result  =   true ;
			            	else
			            		result = false;
			            }
		 	}else{
		 		ActivityManager activityManager =  
		                (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE); 
		 		List<RunningTaskInfo> rti  =  
				                activityManager.getRunningTasks( 1 );  
				            List<String> names  =  getHomePackages();  
				            if (names !=   null   &&  names.size()  >   0 ) 
				            	if(!rti.isEmpty() && names.contains(rti.get( 0 ).topActivity.getPackageName()))
				                   result  =   true ;
				            	else
				            		result = false;  
		 	}
	        return  result;
	 }
	    
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		// lockHelper must exist before the first tick, since isHomeForeground uses it on API 21
		// and later.
		lockHelper = new RecentAppDetector(this.getApplicationContext());
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, so nothing is posted to change windows after the service
		// is gone.
		timer.cancel();
    	timer = null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated start commands reuse the running timer instead of scheduling a second one.
		if (timer == null) {
			timer = new Timer();
			// The first tick runs immediately and then repeats at a fixed rate of 1000 ms.
			timer.scheduleAtFixedRate(new MonitorTask(), 0, 1000);
		}
		// START_STICKY asks the system to recreate the service after it is killed, which starts
		// the timer again.
		return START_STICKY;
	}
	
	class MonitorTask extends TimerTask{

        @Override
        public void run() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (Settings.canDrawOverlays(getApplicationContext())) {
                    // isHomeForeground is evaluated again in each condition, so if the foreground
                    // changes between checks, none of the three branches may run on this tick.
                    if(isHomeForeground() && !FloatWindowManager.isSmallWindowShown()){
    					   // Before the bubble is shown, a "HaveCleaner" broadcast goes out and an
    					   // analytics resume/pause pair is recorded.
    					   Intent intent = new Intent("HaveCleaner");
    	                   sendBroadcast(intent);
    					   MobclickAgent.onResume(getApplicationContext());
    					   MobclickAgent.onPause(getApplicationContext());  
    		               handler.post(new Runnable() {
    		                   @Override
    		                   public void run() {
    	         	        		FloatWindowManager.showSmallWindow(getApplicationContext());
    		                	    // The guide opens only the first time, because the flag is
    		                	    // cleared before the guide activity starts.
    		                	    if(AppPrefs.isFloatG(getApplicationContext())){
    		   	        				  AppPrefs.setFloatG(getApplicationContext(), false);
    		   	        				  FloatWindowManager.openGuideActivity(getApplicationContext());
    		   	        			  }
    		                   }
    		               });
    		          }else if(!isHomeForeground() && FloatWindowManager.isSmallWindowShown()){
    		              handler.post(new Runnable() {
    		                  @Override
    		                   public void run() {
    		                      FloatWindowManager.removeSmallWindow(getApplicationContext());
    		                 
    		                 }
    		               });
    		          }else if(isHomeForeground() && FloatWindowManager.isSmallWindowShown()){
    		              handler.post(new Runnable() {
    		                    @Override
    		                    public void run() {
    		                    	FloatWindowManager.refreshSmallWindowStats(getApplicationContext());
    		                   
    		                   }
    		               });
    		          }
                }



            }else{
                // Below M the same three cases run without an overlay-permission check.
                if(isHomeForeground() && !FloatWindowManager.isSmallWindowShown()){
         		   Intent intent = new Intent("HaveCleaner");
     	           sendBroadcast(intent);
         		   MobclickAgent.onResume(getApplicationContext());
         		   MobclickAgent.onPause(getApplicationContext());  
                  handler.post(new Runnable() {
                      @Override
                      public void run() {
                    	  
	         	        		FloatWindowManager.showSmallWindow(getApplicationContext());
	         	        		if(AppPrefs.isFloatG(getApplicationContext())){
	        	        			  AppPrefs.setFloatG(getApplicationContext(), false);
	        	        			  FloatWindowManager.openGuideActivity(getApplicationContext());
	        	        		  }
                      }
                  });
             }else if(!isHomeForeground() && FloatWindowManager.isSmallWindowShown()){
                 handler.post(new Runnable() {
                     @Override
                     public void run() {
                         FloatWindowManager.removeSmallWindow(getApplicationContext());
                    
                    }
                  });
             }else if(isHomeForeground() && FloatWindowManager.isSmallWindowShown()){
                 handler.post(new Runnable() {
                       @Override
                       public void run() {
                       FloatWindowManager.refreshSmallWindowStats(getApplicationContext());
                      
                      }
                  });
             }
            }

        }
	}

}
