/*
 * Draws a full ring in roundColor, then a clockwise sweep of 360 × progress/max degrees from the
 * top in the progress colour. The sweep is an arc on the ring in STROKE style or a filled wedge in
 * FILL style. In STROKE style it can also centre a whole-number percentage. The centre's x and y
 * and the radius all come from the width alone. Settings come from the RoundProgressBar styleable,
 * and both setters store their value and redraw.
 */
package com.melvavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvelix.phonecleaner.R;

/**
 * 圆环进度条：底环、按进度扫过的弧，以及可选的居中百分比文字。
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.WHITE);
		// These getDimension defaults are raw pixels, 15 and 5, not scaled by density.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// The stroke straddles the radius, so half of it is taken off. For example, width 100 and
		// stroke 10 give centre 50 and radius 45.
		float radius = centre - roundWidth / 2;
		paint.setStrokeWidth(roundWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		paint.setColor(roundProgressColor);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		// For example, progress 25 of 100 sweeps 90 degrees, from −90 (the top) to 0 (three
		// o'clock).
		float sweep = 360f * progress / max;
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true joins the arc's ends to the centre, and with fill this paints a pie
			// wedge.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			// The paint is shared with the ring, so its stroke width and style are reset before
			// drawing text.
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// The int cast truncates, so 2 of 3 shows 66%.
			String text = (int) (100f * progress / max) + "%";
			// The x position is shifted left by half the measured text width. The baseline sits
			// half the text size below the centre, which roughly centres the text vertically.
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 2, paint);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setCricleProgressColor(int color) {
		this.roundProgressColor = color;
		invalidate();
	}
}
