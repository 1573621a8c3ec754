package com.app.utils;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Keeps the last native ad each slot loaded, so a screen shown again can reuse it.
 */
public class AdHolder {
	private static AdHolder instance;

	public NativeAppInstallAd installAd1;
	public NativeContentAd contentAd1;
	public NativeAppInstallAd installAd2;
	public NativeContentAd contentAd2;
	public NativeAppInstallAd installAd3;
	public NativeContentAd contentAd3;

	public static synchronized AdHolder getInstance() {
		if (instance == null) {
			instance = new AdHolder();
		}
		return instance;
	}
}
