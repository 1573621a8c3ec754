package com.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppChecker {

	/**
	 * True when the Play Store app is installed, so that store links can be opened in it.
	 */
	public static boolean isAppCheckPassed(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
