/*
 * Converts density-independent pixels to pixels and reads the status bar height by reflecting on
 * the platform's internal dimension resources.
 */
package com.app.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class DisplayUtils {

	/**
	 * These fields are overwritten on every call. statusBarHeight keeps the last successful value
	 * and is returned even when reflection fails, which gives 0 before any success.
	 */
	private static Class<?> internalResClass = null;
	private static Object resourceInstance = null;
	private static Field heightField = null;
	private static int statusBarHeightId = 0;
	private static int statusBarHeight = 0;

	public static int getStatusBarHeight(Context context) {
		try {
			internalResClass = Class.forName("com.android.internal.R$dimen");
			resourceInstance = internalResClass.newInstance();
			heightField = internalResClass.getField("status_bar_height");
			// The reflected field holds a resource id. It is read through toString and parseInt,
			// then resolved to pixels for the current display.
			statusBarHeightId = Integer.parseInt(heightField.get(resourceInstance)
					.toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(
					statusBarHeightId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return statusBarHeight;
	}
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 11dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dip * density + 0.5f);
	}
	
	public static float dipToPxFloat(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// The same 0.5 is added although no cast follows, so the result is 0.5 above dip times
		// density.
		return (dip * density + 0.5f);
	}
}
