/*
 * Draws a static, smaller result badge: a full grey ring with a 1.6 dp stroke and a yellow check
 * mark with a 2 dp stroke. Nothing moves; lineProgress stays 0, so each draw gives the same
 * picture scaled to the current width.
 */
package com.melvavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.utils.DisplayUtils;

public class ResultCircleViewSmall extends View {


    private Paint paint;
    private RectF arcBounds;

    private float strokeWidth;
    private float highlightStrokeWidth;
    private int lineProgress = 0;


    public ResultCircleViewSmall(Context context) {
        super(context);
        initPaint();
    }

    public ResultCircleViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ResultCircleViewSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();

        // Thin strokes in pixels; the ring width also shrinks the radius so the stroke stays
        // inside the view.
        strokeWidth = DisplayUtils.dipToPx(getContext(), 1.6f);
        highlightStrokeWidth = DisplayUtils.dipToPx(getContext(), 2f);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        paint.setColor(Color.parseColor("#494f5d"));

        paint.setStrokeWidth(strokeWidth);
        int centerX, centerY, leftX,radius;

        // For a 60 px wide view and a 2 px stroke: center 30, leftX 18, radius 28, so the legs
        // meet at (27, 39) and the right leg ends at (46, 21).
        centerX = centerY = getWidth() / 2;
        leftX = centerY - getWidth() / 5;
        radius = getWidth() / 2 - (int) strokeWidth;
        arcBounds.set(centerX - radius - 1, centerY - radius - 1, centerX + radius + 1, centerY + radius + 1);
        canvas.drawArc(arcBounds, -90, 360, false, paint);


        paint.setColor(Color.parseColor("#FAD53E"));

        // adjust stroke width to make the check mark look like a highlighted part
        paint.setStrokeWidth(highlightStrokeWidth);


        // The first leg goes down and right at 45 degrees from (leftX, centerY); the second starts
        // at its end and rises to the right.
        canvas.drawLine(leftX, centerY, radius / 3 - lineProgress + leftX, radius / 3 - lineProgress + centerY, paint);
        canvas.drawLine(radius / 3 - lineProgress + leftX, radius / 3 - lineProgress + centerY, leftX + radius, centerY - radius / 3, paint);

    }
}
