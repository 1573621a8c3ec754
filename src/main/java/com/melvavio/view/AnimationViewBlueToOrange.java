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
		this(context, "#1E88E5", "#FB8C00", 6000);
	}

	/** The same view for another pair of colours, as the other AnimationView* classes use it. */
	protected AnimationViewBlueToOrange(Context context, String from, String to, long duration) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.parseColor(from));
		animator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor(from),
				Color.parseColor(to));
		animator.setDuration(duration);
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
