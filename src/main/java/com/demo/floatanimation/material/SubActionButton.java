/*
 * Builds the small round buttons that FloatingActionMenu lays on its arc. The Builder starts from
 * square, top-left layout params sized from a dimension resource, and build() passes a copy of
 * them with the content view to the private constructor. The constructor sets the background and
 * fills the button with the content, inset by a margin.
 */
package com.demo.floatanimation.material;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvelix.phonecleaner.R;

/**
 * FloatingActionMenu展开时沿圆弧排开的子按钮。
 */
public class SubActionButton extends FrameLayout {

	private SubActionButton(Activity activity, FrameLayout.LayoutParams params, View contentView) {
		super(activity);
		setLayoutParams(params);
		setBackgroundResource(R.drawable.fab_sub_button_background);
		int margin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		contentParams.setMargins(margin, margin, margin, margin);
		// A builder reused for several buttons hands each its own content view.
		addView(contentView, contentParams);
	}

	public static class Builder {
		private Activity activity;
		private FrameLayout.LayoutParams layoutParams;
		private View contentView;

		public Builder(Activity activity) {
			this.activity = activity;
			int size = activity.getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
			layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
		}

		public Builder setLayoutParams(FrameLayout.LayoutParams params) {
			this.layoutParams = params;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public SubActionButton build() {
			// Copying the params gives each button its own object, so when FloatingActionMenu.open
			// rewrites one button's gravity and margins, the others stay where they are.
			return new SubActionButton(activity, new FrameLayout.LayoutParams(layoutParams), contentView);
		}
	}
}
