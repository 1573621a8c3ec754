/*
 * Draws an animated result badge: a grey ring that sweeps clockwise from the top, with a yellow
 * check mark on top whose two legs lengthen frame by frame while animating is on. Each onDraw call
 * advances the speed and progress counters. Unless the view is stopped or progress display is off,
 * onDraw also schedules the next draw 10 ms later, so the redraws themselves drive the animation.
 * The check-mark state lives in fields that persist across frames. With showProgress off, the ring
 * is drawn whole and the legs step 1 px per draw.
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

public class ResultCircleView extends View {


    /**
     * One Paint is shared by the ring and the check mark; onDraw resets its color and stroke width
     * before each, so the order of those set calls matters.
     */
    private Paint paint;

    private RectF arcBounds;

    /**
     * Ring stroke width in pixels (8 dp); it is also subtracted from half the width so the ring
     * stays inside the view.
     */
    private float strokeWidth;
    private float highlightStrokeWidth;

    private boolean animating;

    //使用一个变量值圖畫指定的 part , 然後在 onDraw 中用該變量來繪制要圖畫的圖 .
    private int lineProgress = 0;
    /**
     * Downward offset of the first leg's end; it grows in step with lineProgress, so the first leg
     * runs at 45 degrees down and to the right.
     */
    private int lineProgressY = 0;

    /**
     * End point of the second leg, copied once from the first leg's end and then moved right and
     * up by the same step each frame.
     */
    private int savedLineProgress = 0;
    private int savedLineY = 0;

    private float speed = 0;

    private float progress = 0;

    private boolean firstRun;

    private boolean stopped;

    //是否繪制進度動畫，否則只繪制完整的圓
    private boolean showProgress;

    public ResultCircleView(Context context) {
        super(context);
        initPaint();
    }

    public ResultCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ResultCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        animating = false;

        paint = new Paint();

        strokeWidth = DisplayUtils.dipToPx(getContext(), 8f);
        highlightStrokeWidth = DisplayUtils.dipToPx(getContext(), 10f);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        arcBounds = new RectF();

        firstRun = true;

        stopped = false;

        showProgress = true;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void setShowProgress(boolean showProgress){
        this.showProgress = showProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Speed grows by 0.7 per frame and progress accumulates it. After three frames progress is
        // 0.7+1.4+2.1=4.2, so the arc sweeps 270*4.2/100, about 11 degrees. A sweep of 360 or more
        // draws a full circle.
        speed += 0.7;
        progress += speed;

        paint.setColor(Color.parseColor("#494f5d"));

        paint.setStrokeWidth(strokeWidth);
        int centerX, centerY, leftX,radius;

        // Both center coordinates come from the width. For a 200 px wide view with a 20 px stroke:
        // center 100, leftX 60, radius 80, so each leg grows to radius/3 = 26.
        centerX = centerY = getWidth() / 2;
        leftX = centerY - getWidth() / 5;
        radius = getWidth() / 2 - (int) strokeWidth;
        // The extra pixel on each side makes the oval 2 px wider than twice the radius.
        arcBounds.set(centerX - radius - 1, centerY - radius - 1, centerX + radius + 1, centerY + radius + 1);
        if(showProgress)
            canvas.drawArc(arcBounds, -90, 270 * progress / 100, false, paint);
        else
            canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setColor(Color.parseColor("#FAD53E"));

        // adjust stroke width to make the check mark look like a highlighted part
        paint.setStrokeWidth(highlightStrokeWidth);

        //if it's animating, keep drawing the check mark
        if (animating) {
            // With progress shown, the legs grow 20 px per frame and can pass radius/3 by up to 19
            // px; otherwise they grow 1 px per draw.
            int step = showProgress ? 20 : 1;
            if (lineProgress < radius / 3) {
                lineProgress += step;
                lineProgressY += step;
            }

            if(showProgress)
                //draw left part of the check mark
                canvas.drawLine(leftX, centerY, lineProgress + leftX, lineProgressY + centerY, paint);
            else
                canvas.drawLine(leftX, centerY, radius / 3 - lineProgress + leftX, radius / 3 - lineProgress + centerY, paint);

            // Runs once, when the first leg is done: its end becomes the start of the second leg,
            // and the joint is nudged 1 px right and 1 px up.
            if (lineProgress >= radius / 3 && firstRun) {
                firstRun = false;
                savedLineProgress = lineProgress;
                savedLineY = lineProgressY;
                lineProgress += 1;
                lineProgressY -= 1;
            }

            // The second leg extends right and up until savedLineProgress exceeds radius, e.g.
            // from 40 to past 80 in 20 px steps.
            if (lineProgress >= radius / 3 && savedLineProgress <= radius) {
                savedLineProgress += step;
                savedLineY -= step;
            }

            //draw right part of the check mark
            if(showProgress)
                canvas.drawLine(lineProgress + leftX, lineProgressY + centerY, savedLineProgress + leftX, savedLineY + centerY, paint);
            else
                canvas.drawLine(radius / 3 - lineProgress + leftX, radius / 3 - lineProgress + centerY, leftX + radius, centerY - radius / 3, paint);
        }

        //keep invalidating in the animation progress
        if(!stopped && showProgress) {
            // Redrawing about every 10 ms keeps speed and progress advancing; once stopped or with
            // progress hidden, new frames come only from outside invalidation.
            postInvalidateDelayed(10);
        }
    }
}
