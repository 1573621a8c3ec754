package com.melvavio.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size background that turns from blue to orange once it is shown, behind a title bar
 * that fills with junk as a scan runs.
 */
public class AnimationViewBlueToOrange extends View {

	private ValueAnimator animator;

	public AnimationViewBlueToOrange(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.parseColor("#1E88E5"));
		animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#1E88E5"),
				Color.parseColor("#FB8C00"));
		animator.setDuration(6000);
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
