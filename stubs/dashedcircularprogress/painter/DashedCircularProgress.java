// Small working replacement for the dashedcircularprogress library, which no registry serves.
package dashedcircularprogress.painter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvelix.phonecleaner.R;

/**
 * Stands in for the dashed circular progress library (not served): a dashed outer ring, a base
 * ring and a progress arc that animates to the value set. a(boolean) is the member as the caller
 * names it: it turns the outer ring's turning on or off.
 */
public class DashedCircularProgress extends RelativeLayout {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    private int externalColor, baseColor, progressColor;
    private float max, strokeWidth, shown, phase;
    private int duration;
    private boolean turning;

    public DashedCircularProgress(Context context) {
        this(context, null);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DashedCircularProgress);
        externalColor = a.getColor(R.styleable.DashedCircularProgress_external_color, 0x66FFFFFF);
        baseColor = a.getColor(R.styleable.DashedCircularProgress_base_color, 0x33FFFFFF);
        progressColor = a.getColor(R.styleable.DashedCircularProgress_progress_color, Color.WHITE);
        max = a.getFloat(R.styleable.DashedCircularProgress_rnm_max, 100);
        duration = a.getInt(R.styleable.DashedCircularProgress_duration, 1000);
        strokeWidth = a.getDimension(R.styleable.DashedCircularProgress_progress_stroke_width, 6 * getResources().getDisplayMetrics().density);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float value) {
        ValueAnimator animator = ValueAnimator.ofFloat(shown, Math.min(value, max));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void a(boolean on) {
        turning = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(strokeWidth / 3);
        paint.setColor(externalColor);
        paint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, phase));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setPathEffect(null);
        bounds.inset(strokeWidth * 1.5f, strokeWidth * 1.5f);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(baseColor);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(bounds, -90, 360 * shown / max, false, paint);
        if (turning) {
            phase -= 2;
            postInvalidateDelayed(30);
        }
    }
}
