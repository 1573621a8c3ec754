/*
 * A plain Button subclass with no added behaviour; the two constructors let it be built in code or
 * inflated from XML.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LButton extends Button {

	public LButton(Context context) {
		super(context);
	}

	public LButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
