/*
 * Builds a round button and attaches it directly to the activity's content FrameLayout at the left
 * or right edge, centred vertically. The Builder collects the activity, content view and position,
 * and sizes the content from dimension resources. The private constructor wraps that content and
 * adds itself to the screen, so each build() call both creates and shows a new button.
 */
package com.demo.floatanimation.material;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvelix.phonecleaner.R;

/**
 * 固定在Activity内容区域边缘的圆形按钮，作为FloatingActionMenu的中心。
 */
public class FloatingActionButton extends FrameLayout {

	/** setPosition的取值：3 右侧居中，7 左侧居中 */
	public static final int POSITION_RIGHT_CENTER = 3;
	public static final int POSITION_LEFT_CENTER = 7;

	private FloatingActionButton(Activity activity, int position, View contentView, FrameLayout.LayoutParams contentParams) {
		super(activity);
		int size = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
		int margin = getResources().getDimensionPixelSize(R.dimen.action_button_margin);
		// Any position other than 7 puts the button on the right, including values that are
		// neither constant.
		int gravity = position == POSITION_LEFT_CENTER ? Gravity.LEFT : Gravity.RIGHT;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity | Gravity.CENTER_VERTICAL);
		// Equal margins on every side keep the button off the screen edge.
		params.setMargins(margin, margin, margin, margin);
		setBackgroundResource(R.drawable.fab_button_background);
		addView(contentView, contentParams);
		((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this, params);
	}

	public static class Builder {
		private Activity activity;
		private View contentView;
		private int position = POSITION_RIGHT_CENTER;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		public FloatingActionButton build() {
			// The content size and inset come from their own dimensions, so the icon sits centred
			// inside the larger button.
			int content = activity.getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
			int margin = activity.getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(content, content, Gravity.CENTER);
			contentParams.setMargins(margin, margin, margin, margin);
			return new FloatingActionButton(activity, position, contentView, contentParams);
		}
	}
}
