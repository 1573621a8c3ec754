/*
 * Builds its background once, in the constructor, as a StateListDrawable of two oval
 * GradientDrawables. The pressed state is listed first because the first matching state set wins
 * and the empty set matches every state. Colours come from the FloatingActionButton styleable,
 * falling back to two fixed reds.
 */
package com.melvavio.view.transbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.cyvelix.phonecleaner.R;

/**
 * Round action button: a circle in the normal colour, in the pressed colour while touched.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionButton);
        int normal = a.getColor(R.styleable.FloatingActionButton_fab_colorNormal, 0xFFDA4336);
        int pressed = a.getColor(R.styleable.FloatingActionButton_fab_colorPressed, 0xFFE75043);
        a.recycle();
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(pressed));
        background.addState(new int[]{}, circle(normal));
        setBackgroundDrawable(background);
    }

    /**
     * An OVAL shape fills the drawable's bounds, so in a view that is not square the background
     * becomes an ellipse.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
