/*
 * Clips the normal image drawing to the largest circle centred in the view. When borderWidth is
 * above 0, it then strokes a ring in the border colour over the circle's edge. Both values come
 * from XML attributes, defaulting to 0 and white.
 */
package com.melvavio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvelix.phonecleaner.R;

/**
 * ImageView cut to a circle, with an optional border ring.
 */
public class CircleImageView extends ImageView {

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clip = new Path();
    private float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimension(R.styleable.CircleImageView_border_width_imageview, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color_imageview, Color.WHITE));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is half the shorter side, so a 200×100 view gives a circle of radius 50 centred
        // at (100, 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke straddles its path, so the ring is drawn at radius minus half the width to
            // keep its outer edge on the clip circle. With radius 50 and border 4, the path is at
            // 48 and the ring covers 46 to 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2, borderPaint);
        }
    }
}
