/*
 * Formats device and network details as short strings, passing the MAC, country and network type
 * lookups on to NetworkInfo and NetworkUtils.
 */
package com.melvavio.utils.misc;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {

	public static String getMacAddressNoColons() {
		String address = NetworkInfo.getWlanMacAddress();
		// A null MAC from a failed read becomes an empty string.
		if (address != null) {
			return address.replace(":", "");
		} else {
			return "";
		}
	}

	public static String getCountryOrDefault(Context context) {
		String countryCode = NetworkInfo.getCountryCode(context);
		if (countryCode == null) {
			return "unknow";
		} else {
			return countryCode;
		}
	}

	public static String randomTwoDigits() {
		// Each digit is 0 to 9, so the result ranges from "00" to "99" and keeps any leading zero.
		int rt1 = (int) (Math.random() * 10);
		int rt2 = (int) (Math.random() * 10);
		return "" + rt1 + rt2;
	}

	public static String getNetworkTypeName(Context context) {
		int networkType = NetworkUtils.getNetworkType(context);
		String streamName = "";
		// Any code other than -1, 1, 2 or 3 leaves the name empty.
		switch (networkType) {
		case -1:
			streamName = "NoNetork";
			break;
		case 1:
			streamName = "WIFI";
			break;
		case 2:
			streamName = "WAP";
			break;
		case 3:
			streamName = "NET";
			break;
		}
		return streamName;
	}

	public static int getSdkVersion() {
		// Build.VERSION.SDK is a string, so parseInt converts it to an int.
		return Integer.parseInt(Build.VERSION.SDK);
	}

}
