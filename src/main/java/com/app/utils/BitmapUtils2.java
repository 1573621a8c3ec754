package com.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvavio.utils.misc.NetworkUtils;

import java.util.Arrays;
import java.util.Locale;

public class BitmapUtils2 {

	/** The languages the app is translated into, as SwitchLanguageActivity offers them. */
	private static final String[] LANGUAGES = {"en", "es", "fr", "in", "pt", "ru", "tr", "hi", "bn", "fa"};

	/** True while any network is connected. */
	public static boolean isEnabled(Context context) {
		return NetworkUtils.getNetworkType(context) != -1;
	}

	/** The language of the current locale, for example "en". */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isLanguageSupported(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		return Arrays.asList(LANGUAGES).contains(language);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
