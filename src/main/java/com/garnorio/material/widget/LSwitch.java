/*
 * A plain Switch subclass with no added behaviour; the two constructors let it be built in code or
 * inflated from XML.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class LSwitch extends Switch {

	public LSwitch(Context context) {
		super(context);
	}

	public LSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
