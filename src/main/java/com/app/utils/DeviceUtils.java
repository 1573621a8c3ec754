/*
 * Builds an identifier for the device and a hashed signature that combines that identifier with a
 * time offset and a fixed salt.
 */
package com.app.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceUtils {
	
	public static String getDeviceId2(Context context) {
    	String deviceId = "";
    	try {
    		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
    	} catch (Exception e) {
		}
    	try {
			// Only an empty string triggers the MAC fallback. If getDeviceId returns null, the
			// fallback is skipped and null is returned.
			if ("".equals(deviceId)) {
				WifiManager wtfWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wi = wtfWifiManager.getConnectionInfo();
				deviceId = wi.getMacAddress();
			}
		} catch (Exception e) {
		}
        return deviceId;
    }
	
	public static String getDeviceSign(Context context) {
		String cert = "SIGN_SALT_PLACEHOLDER";
    	// The offset is the current time in seconds minus the value from AppPrefs.getMidTime. The
    	// hash input is deviceId, then the offset, then the salt, concatenated in that order.
    	String midTime = String.valueOf((System.currentTimeMillis()/1000) - AppPrefs.getMidTime(context));
    	String deviceId = getDeviceId2(context), sign = HashUtils.hash(deviceId + midTime + cert);
    	return sign;
	}
}
