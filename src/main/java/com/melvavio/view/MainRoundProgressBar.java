/*
 * Draws an open arc of arcAngle degrees centred on the top of the view. The whole arc is first
 * drawn in the unfinished colour, then the progress/max fraction is drawn over it in the finished
 * colour. Attributes come from the ArcProgress styleable, defaulting to 0 of 100, 270 degrees, an
 * 8 dp stroke, and white over translucent white. setProgress only stores the value and redraws.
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
 * Open ring on the home screen: the unfinished arc in one colour, the part up to the progress in
 * another.
 */
public class MainRoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private int progress;
    private int max;
    private float arcAngle;
    private float strokeWidth;
    private int finishedColor;
    private int unfinishedColor;

    public MainRoundProgressBar(Context context) {
        this(context, null);
    }

    public MainRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcProgress);
        progress = a.getInt(R.styleable.ArcProgress_arc_progress, 0);
        max = a.getInt(R.styleable.ArcProgress_arc_max, 100);
        arcAngle = a.getFloat(R.styleable.ArcProgress_arc_angle, 270);
        // The 8 dp default is converted to pixels through the display density.
        strokeWidth = a.getDimension(R.styleable.ArcProgress_arc_stroke_width, 8 * getResources().getDisplayMetrics().density);
        finishedColor = a.getColor(R.styleable.ArcProgress_arc_finished_color, Color.WHITE);
        unfinishedColor = a.getColor(R.styleable.ArcProgress_arc_unfinished_color, 0x55FFFFFF);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // The bounds are inset by half the stroke so the stroke's outer edge stays inside the
        // view.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // Angle 270 is the top, so the arc is symmetric about it. With 270 degrees, it starts at
        // 135 (lower left) and ends at 45 (lower right), leaving a 90-degree gap at the bottom.
        float start = 270 - arcAngle / 2;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unfinishedColor);
        canvas.drawArc(bounds, start, arcAngle, false, paint);
        paint.setColor(finishedColor);
        // Progress above max is clamped, so the finished arc never passes the track. For example,
        // 30 of 100 on a 270-degree arc sweeps 81 degrees.
        canvas.drawArc(bounds, start, arcAngle * Math.min(progress, max) / max, false, paint);
    }
}
