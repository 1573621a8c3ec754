package com.ixmero;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.reflect.Method;

import com.demo.floatwindowdemo.FloatWindowService;
import com.garnorio.material.demo.activity.JunkActivity;
import com.garnorio.material.demo.activity.MainActivity;
import com.garnorio.material.demo.activity.PhoneBoostActivity;
import com.garnorio.material.demo.activity.SettingsActivity;
import com.melvavio.applock.InPutPassWordActivity;
import com.melvavio.applock.SetPassWordActivity;
import com.melvavio.chargelockscreen.ScreenReceiver;
import com.app.utils.AppPrefs;
import com.yzy.supercleanmaster.service.ChargeService;

public class MyService extends Service {

    AlarmManager am = null;
    PendingIntent pi = null;

    // Collapses the notification shade through the hidden status bar service
    public static void collapseStatusBar(final Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");

            Method collapse;
            // Up to API 16 the status bar service names this method "collapse". Later releases
            // name it "collapsePanels".
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarService.getClass().getMethod(
                        "collapse");
            } else {
                collapse = statusBarService.getClass().getMethod(
                        "collapsePanels");
            }

            collapse.invoke(statusBarService);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {

        am= (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MyService.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent for this service, so only the
        // alarm set below fires from then on.
        pi = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        long times= System.currentTimeMillis() ;
        // The first alarm fires now, then about every 10000 ms (10 s) of wall-clock time without
        // waking the device. Each alarm calls startService, which only reaches onStartCommand
        // while the service is running.
        am.setInexactRepeating(AlarmManager.RTC,times, 10000, pi);

        // The float window service starts only when getXf returns 0.
        if (AppPrefs.getXf(getApplicationContext())==0)
            startService(new Intent(getApplicationContext(), FloatWindowService.class));


        startService(new Intent(getApplicationContext(), ChargeService.class));

        IntentFilter intentFilter = new IntentFilter();
        // Senders must use exactly these action strings. Each one opens a different screen in the
        // receiver below.
        intentFilter.addAction("home_cleaner");
        intentFilter.addAction("boost_cleaner");
        intentFilter.addAction("games_cleaner");
        intentFilter.addAction("camera_cleaner");
        intentFilter.addAction("set_cleaner");
        intentFilter.addAction("flash_cleaner");
        intentFilter.addAction(AppPrefs.NOTILOCK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cleanerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cleanerReceiver, intentFilter);
        }

        preferences = getSharedPreferences("showbar",
                MODE_PRIVATE);

        final IntentFilter ifilter = new IntentFilter();
        // Screen on/off and battery broadcasts reach only receivers registered at runtime, so they
        // are registered here instead of in the manifest.
        ifilter.addAction(Intent.ACTION_SCREEN_ON);
        ifilter.addAction(Intent.ACTION_SCREEN_OFF);
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ifilter.setPriority(1000);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, ifilter);


        super.onCreate();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Both receivers were registered in onCreate and must be released before this service goes
        // away.
        unregisterReceiver(cleanerReceiver);

        unregisterReceiver(screenReceiver);

        startService(new Intent(this, MyService.class));
    }


    BroadcastReceiver cleanerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("home_cleaner")) {
                // The notification shade is closed first so the new screen is not left behind it.
                // The camera branch skips this step.
                collapseStatusBar(getApplicationContext());
                Intent intent1 = new Intent(MyService.this, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("boost_cleaner")) {
                collapseStatusBar(getApplicationContext());
                Intent intent1 = new Intent(MyService.this,
                        PhoneBoostActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("games_cleaner")) {
                collapseStatusBar(getApplicationContext());
                Intent intent1 = new Intent(MyService.this, JunkActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("camera_cleaner")) {
                Intent intent1 = new Intent();
                intent1.setAction(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("set_cleaner")) {
                collapseStatusBar(getApplicationContext());
                Intent intent1 = new Intent(MyService.this,
                        SettingsActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("flash_cleaner")) {
                collapseStatusBar(getApplicationContext());
                // ACTION_SET_ALARM may have no app to handle it, and startActivity then throws.
                // Catching it here keeps the receiver from crashing.
                try {
                    Intent alarmIntent = new Intent(
                            AlarmClock.ACTION_SET_ALARM);
                    alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(alarmIntent);
                } catch (Exception e) {
                }
            } else if (intent.getAction().equals(AppPrefs.NOTILOCK)) {
                collapseStatusBar(getApplicationContext());
                Intent intent1;
                if (TextUtils.isEmpty(AppPrefs.getAppLockPassword(getApplicationContext()))) {
                    intent1 = new Intent(MyService.this, SetPassWordActivity.class);
                    intent1.putExtra("where_lock", 1);
                } else {
                    intent1 = new Intent(MyService.this, InPutPassWordActivity.class);
                    intent1.putExtra("where_mainlock", 1);
                }
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it. The intent can then
        // be null, and this method never reads it.
        return START_STICKY;
    }

    private ScreenReceiver screenReceiver;
    private SharedPreferences preferences;


}
