package com.melvavio.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-size background that turns from orange to red, laid over the boost header once the
 * found memory passes 500 MB.
 */
public class AnimationViewOrangeToRed extends View {

	private ValueAnimator animator;

	public AnimationViewOrangeToRed(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.parseColor("#FB8C00"));
		animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#FB8C00"),
				Color.parseColor("#E53935"));
		animator.setDuration(3000);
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
