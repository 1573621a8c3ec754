/*
 * Loads typefaces from the app's assets under fonts/, creating a new Typeface from the asset file
 * on each call.
 */
package com.app.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
	public static Typeface loadRobotoMedium(Context context) {
		return Typeface.createFromAsset(context.getAssets(),"fonts/ROBOTO-MEDIUM.ttf");
	}
	
	public static Typeface loadRobotoLight(Context context) {
		return Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
	}
}
