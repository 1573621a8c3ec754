/*
 * A plain ImageButton subclass with no added behaviour; the two constructors let it be built in
 * code or inflated from XML.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class LImageButton extends ImageButton {

	public LImageButton(Context context) {
		super(context);
	}

	public LImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
