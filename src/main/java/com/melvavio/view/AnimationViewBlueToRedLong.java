package com.melvavio.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size background that turns slowly from blue to red, behind the CPU cooler's list of
 * apps heating the phone.
 */
public class AnimationViewBlueToRedLong extends View {

	private ValueAnimator animator;

	public AnimationViewBlueToRedLong(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.parseColor("#1E88E5"));
		animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#1E88E5"),
				Color.parseColor("#E53935"));
		animator.setDuration(10000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setBackgroundColor((Integer) animation.getAnimatedValue());
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		animator.cancel();
		super.onDetachedFromWindow();
	}
}
