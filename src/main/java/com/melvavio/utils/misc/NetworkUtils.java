package com.melvavio.utils.misc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

public class NetworkUtils {

	/**
	 * -1 when no network is connected, 1 for Wi-Fi, 2 for a mobile network through a WAP
	 * proxy, 3 for any other mobile network.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		String extra = info.getExtraInfo();
		return !TextUtils.isEmpty(extra) && extra.toLowerCase().contains("wap") ? 2 : 3;
	}
}
