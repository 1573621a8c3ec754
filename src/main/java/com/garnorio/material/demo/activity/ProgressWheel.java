/*
 * Draws a faint full ring with a 90-degree blue arc on top. The arc moves 8 degrees each frame,
 * and the next frame is requested only while the view is visible, so the spin stops once the view
 * is hidden.
 */
package com.garnorio.material.demo.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc, shown while a list loads.
 */
public class ProgressWheel extends View {
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float angle;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp converted to pixels, so on a screen with density 2.0 the stroke is 8 px.
		float width = 4 * getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(width);
		rimPaint.setColor(Color.argb(0x33, 0, 0, 0));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(width);
		barPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = rimPaint.getStrokeWidth();
		// The stroke is centred on the arc's path, so insetting by the full stroke width keeps a
		// half-stroke margin from the edges.
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		canvas.drawArc(bounds, angle, 90, false, barPaint);
		// Wraps at a full turn: from 352 the next angle is (352 + 8) % 360 = 0.
		angle = (angle + 8) % 360;
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
