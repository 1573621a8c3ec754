/*
 * A plain FrameLayout subclass with no added behaviour; the two constructors let it be built in
 * code or inflated from XML.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LFrameLayout extends FrameLayout {

	public LFrameLayout(Context context) {
		super(context);
	}

	public LFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
