/*
 * Prepares a container for bubble animation. Each constructor calls init(), which loads three
 * bubble drawables, sizes one shared layout-params object from the first drawable's intrinsic size
 * and anchors it at the bottom centre, and fills an array with four interpolators. onMeasure
 * records the measured width and height after each measure pass, so those fields are zero until
 * the first pass. The drawables, params, interpolators and Random are held as fields, and none of
 * these methods adds child views.
 */
package com.melvavio.animation.bubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.cyvelix.phonecleaner.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout
{

    // 整个视图的高度
    private int measuredHeight;
    // 整个视图的宽度
    private int measuredWidth;
    // 用以描述气泡的图片
    private Drawable[] bubbleDrawables;
    // 气泡的高度
    private int bubbleHeight;
    // 气泡的宽度
    private int bubbleWidth;
    // 气泡的布局参数
    private LayoutParams bubbleLayoutParams;
    // 线性和加速器
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    private Random random = new Random();

    private void init()
    {
        // 初始化视图
        bubbleDrawables = new Drawable[3];
        // Each slot gets its own getDrawable call on the same resource, but only the first is
        // measured, so the size taken from it applies to every slot.
        Drawable bubbleDrawable1 = getResources().getDrawable(R.drawable.bubble);
        Drawable bubbleDrawable2 = getResources().getDrawable(R.drawable.bubble);
        Drawable bubbleDrawable3 = getResources().getDrawable(R.drawable.bubble);
        bubbleDrawables[0] = bubbleDrawable1;
        bubbleDrawables[1] = bubbleDrawable2;
        bubbleDrawables[2] = bubbleDrawable3;

        bubbleHeight = bubbleDrawable1.getIntrinsicHeight();
        bubbleWidth = bubbleDrawable1.getIntrinsicWidth();

        // A single LayoutParams instance carries both rules, so a bubble placed with it starts
        // centred horizontally at the bottom edge, and every view given this object shares it.
        bubbleLayoutParams = new LayoutParams(bubbleWidth, bubbleHeight);
        bubbleLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        bubbleLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        // Slots 0 to 3 hold linear, accelerate, decelerate and accelerate-decelerate in that
        // order, so an index from 0 to 3 selects one.
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super.onMeasure must run first, because getMeasuredWidth and getMeasuredHeight only hold
        // this pass's values after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public PeriscopeLayout(Context context)
    {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

}
