package com.melvavio.view;

import android.content.Context;

/**
 * A full-size background that turns from orange to red, laid over the boost header once the
 * found memory passes 500 MB.
 */
public class AnimationViewOrangeToRed extends AnimationViewBlueToOrange {

	public AnimationViewOrangeToRed(Context context) {
		super(context, "#FB8C00", "#E53935", 3000);
	}
}
