/*
 * Draws three dots, each centred in its own third of the width. The dot at step modulo 3 is fully
 * opaque and the other two are at alpha 90. Each draw while visible advances step and schedules
 * the next draw 300 ms later, so the bright dot moves one place every 300 ms.
 */
package com.melvavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyvelix.phonecleaner.R;

/**
 * Loading indicator: three dots in a row, the brightest one moving along while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AVLoadingIndicatorView);
        paint.setColor(a.getColor(R.styleable.AVLoadingIndicatorView_indicator_color, Color.WHITE));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is 80% of the smaller of a sixth of the width and half the height. For example, a
        // 120×30 view gives min(20, 15) × 0.8 = 12, with centres at x = 20, 60 and 100.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.8f;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == step % 3 ? 255 : 90);
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius, paint);
        }
        // Nothing else schedules redraws, so the animation stops while the view is not VISIBLE.
        if (getVisibility() == VISIBLE) {
            step++;
            postInvalidateDelayed(300);
        }
    }
}
