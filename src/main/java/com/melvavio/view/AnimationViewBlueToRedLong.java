package com.melvavio.view;

import android.content.Context;

/**
 * A full-size background that turns slowly from blue to red, behind the CPU cooler's list of
 * apps heating the phone.
 */
public class AnimationViewBlueToRedLong extends AnimationViewBlueToOrange {

	public AnimationViewBlueToRedLong(Context context) {
		super(context, "#1E88E5", "#E53935", 10000);
	}
}
