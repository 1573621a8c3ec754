package com.ixmero;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.StatFs;
import android.widget.RemoteViews;

import com.app.utils.AppPrefs;
import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.CPUCoolerActivity;
import com.garnorio.material.demo.activity.JunkActivity;
import com.garnorio.material.demo.activity.PhoneBoostActivity;
import com.yzy.supercleanmaster.widget.circleprogress.MemoryUtils;

/**
 * Started by MainActivity. Keeps MyService running and, every minute, posts the storage, memory
 * and CPU cooler reminders whose time has come, as set on the notification settings screen.
 */
public class DaemonService extends Service {
	public static final int NOTI_JUNK = 667;
	public static final int NOTI_MEMORY = 668;
	public static final int NOTI_COOLER = 669;
	// A reminder that was posted comes back at the earliest 12 hours later.
	public static final long REMIND_GAP = 12 * 60 * 60 * 1000L;
	private static final long CHECK_PERIOD = 60 * 1000L;

	private Handler handler = new Handler();
	private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			checkReminders();
			handler.postDelayed(this, CHECK_PERIOD);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The keep-alive service registers the toggle-bar and screen receivers.
		startService(new Intent(getApplicationContext(), MyService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(checkTask);
		handler.post(checkTask);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(checkTask);
		super.onDestroy();
	}

	private void checkReminders() {
		Context context = getApplicationContext();
		long now = System.currentTimeMillis();

		// Memory: switch "show_neicun" (0 = on), threshold in per cent of RAM used.
		if (getSharedPreferences("showbar_neicun", 0).getInt("show_neicun", 0) == 0
				&& now > AppPrefs.getNeicunTz(context)) {
			long total = MemoryUtils.getTotalMemoryCompat(context);
			int used = total > 0 ? (int) ((total - MemoryUtils.getAvailableMemory(context)) * 100 / total) : 0;
			if (used >= AppPrefs.getNeicunDaXiao(context)) {
				AppPrefs.setNeicunTz(context, now + REMIND_GAP);
				RemoteViews view = new RemoteViews(getPackageName(), R.layout.noti_neicun);
				view.setTextViewText(R.id.nc_title, getString(R.string.noti_memory_title, used + "%"));
				postReminder(context, NOTI_MEMORY, view, R.id.noti_tv_boost,
						new Intent(context, PhoneBoostActivity.class));
			}
		}

		// Storage: switch "show_cunchu" (0 = on), checked every "tianshu" days from "dqtime",
		// threshold in per cent of storage used.
		if (getSharedPreferences("showbar_cunchu", 0).getInt("show_cunchu", 0) == 0
				&& now > AppPrefs.getDqTime(context) + AppPrefs.getTianshu(context) * 24 * 60 * 60 * 1000L) {
			AppPrefs.setDqTime(context, now);
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long total = stat.getTotalBytes();
			int used = total > 0 ? (int) ((total - stat.getAvailableBytes()) * 100 / total) : 0;
			if (used >= AppPrefs.getChicund(context)) {
				RemoteViews view = new RemoteViews(getPackageName(), R.layout.noti_laji);
				view.setTextViewText(R.id.lj_title, getString(R.string.noti_junk_title, used + "%"));
				postReminder(context, NOTI_JUNK, view, R.id.noti_tv_junk,
						new Intent(context, JunkActivity.class));
			}
		}

		// CPU cooler: due at "coolpush", unless the CPU was cooled down within the last minutes.
		if (now > AppPrefs.getCoolPush(context) && now > AppPrefs.getCoolert(context)) {
			AppPrefs.setCoolPush(context, now + REMIND_GAP);
			Intent cooler = new Intent(context, CPUCoolerActivity.class);
			cooler.putExtra("cpu_where", 1);
			postReminder(context, NOTI_COOLER, new RemoteViews(getPackageName(), R.layout.noti_cooler),
					R.id.noti_tv_cpu, cooler);
		}
	}

	/**
	 * Posts a reminder whose body and button open the given screen.
	 */
	public static void postReminder(Context context, int id, RemoteViews view, int buttonId, Intent open) {
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
		view.setOnClickPendingIntent(buttonId, pi);
		Notification n = new Notification(R.mipmap.ic_launcher, null, System.currentTimeMillis());
		n.contentView = view;
		n.contentIntent = pi;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, n);
	}
}
