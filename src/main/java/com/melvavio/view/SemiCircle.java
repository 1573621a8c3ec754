/*
 * Fills an oval in a fixed dark grey inside the box (0, 0, width, height) passed to the first
 * constructor. With the attribute-set constructor, width and height stay 0, so the oval has no
 * area. onMeasure takes its sizes straight from the parent's specs.
 */
package com.melvavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SemiCircle extends View {

	private RectF bounds;
	private Paint paint = new Paint();
	private int width, height;
	private int measuredWidth, measuredHeight;

	public SemiCircle(Context context, int width, int height) {
		super(context);

		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#33373D"));

		this.width = width;
		this.height = height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bounds come from the constructor sizes, not the measured size, so the oval can be
		// smaller than the view or be clipped by it.
		bounds = new RectF(0, 0, width, height);
		canvas.drawOval(bounds, paint);
	}

	public SemiCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#33373D"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The spec mode is ignored, so an AT_MOST spec also yields the parent's full available
		// size.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int needMeasuredWidth = (int) (measuredWidth * 2f);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
