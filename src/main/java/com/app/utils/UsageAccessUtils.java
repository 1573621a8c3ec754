package com.app.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The usage-access check that the app list, boost and lock screens make before they read
 * UsageStatsManager.
 */
public class UsageAccessUtils {

	/**
	 * True on API 21 and above while the user has not granted this app usage access.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static boolean needsUsageAccess(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				context.getPackageName());
		return mode != AppOpsManager.MODE_ALLOWED;
	}
}
