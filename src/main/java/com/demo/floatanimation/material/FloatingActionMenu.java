/*
 * Places sub-views on an arc around a main view and removes them again. The Builder gathers the
 * activity, main view, sub-views, angles (180 to 270 by default, left round to up) and a radius
 * read from a dimension resource. The constructor makes a click on the main view toggle between
 * open and close. open adds each sub-view to the content area, optionally sliding and fading it in
 * from the centre, and close removes them. The listener is told after each change.
 */
package com.demo.floatanimation.material;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvelix.phonecleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 以主按钮为圆心、沿startAngle到endAngle的圆弧展开子按钮的菜单。角度按屏幕坐标计：0 指向右，
 * 90 指向下。点击主按钮在打开和关闭之间切换。
 */
public class FloatingActionMenu {

	public interface MenuStateChangeListener {
		void onMenuOpened(FloatingActionMenu menu);

		void onMenuClosed(FloatingActionMenu menu);
	}

	private Activity activity;
	private View mainActionView;
	private List<View> subActionViews;
	private int startAngle;
	private int endAngle;
	private int radius;
	private boolean open = false;
	private MenuStateChangeListener stateChangeListener;

	private FloatingActionMenu(Builder builder) {
		activity = builder.activity;
		mainActionView = builder.mainActionView;
		subActionViews = builder.subActionViews;
		startAngle = builder.startAngle;
		endAngle = builder.endAngle;
		radius = builder.radius;
		mainActionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open) {
					close(true);
				} else {
					open(true);
				}
			}
		});
	}

	private ViewGroup getContainer() {
		return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/**
	 * 子按钮加到内容区域里，位置以主按钮中心相对内容区域的坐标计算，所以主按钮须已完成布局。
	 */
	public void open(boolean animated) {
		ViewGroup container = getContainer();
		int[] mainLocation = new int[2];
		int[] containerLocation = new int[2];
		mainActionView.getLocationOnScreen(mainLocation);
		container.getLocationOnScreen(containerLocation);
		// Subtracting the content area's screen position gives the centre in the content area's
		// own coordinates, which the top-left margins below need.
		int centerX = mainLocation[0] - containerLocation[0] + mainActionView.getWidth() / 2;
		int centerY = mainLocation[1] - containerLocation[1] + mainActionView.getHeight() / 2;
		int count = subActionViews.size();
		for (int i = 0; i < count; i++) {
			View sub = subActionViews.get(i);
			// The angles are spread evenly, ends included. For example, from 180 to 270 with three
			// views, i = 0, 1, 2 gives 180, 225 and 270 degrees. A single view sits at startAngle.
			double angle = Math.toRadians(count > 1
					? startAngle + (endAngle - startAngle) * i / (double) (count - 1) : startAngle);
			// With radius 100 at 225 degrees, cos and sin are both about -0.707, so the view's
			// centre lands 70 px left of and 70 px above the main centre. The int cast truncates
			// toward zero.
			int x = centerX + (int) (radius * Math.cos(angle));
			int y = centerY + (int) (radius * Math.sin(angle));
			// Each sub-view must already carry FrameLayout.LayoutParams with a fixed width and
			// height, as SubActionButton gives. The margins then put the view's centre on the arc
			// point.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sub.getLayoutParams();
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.setMargins(x - params.width / 2, y - params.height / 2, 0, 0);
			// Adding a view that already has a parent throws, so open must not run twice without a
			// close in between. The click toggle keeps that order.
			container.addView(sub, params);
			if (animated) {
				// The view starts moved back onto the centre and transparent, then animates out to
				// its arc spot over 300 ms.
				sub.setTranslationX(centerX - x);
				sub.setTranslationY(centerY - y);
				sub.setAlpha(0);
				sub.animate().translationX(0).translationY(0).alpha(1).setDuration(300).start();
			}
		}
		open = true;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuOpened(this);
		}
	}

	public void close(boolean animated) {
		ViewGroup container = getContainer();
		for (View sub : subActionViews) {
			// Any running animation is cancelled before the view is removed, so nothing keeps
			// moving a detached view.
			sub.animate().cancel();
			container.removeView(sub);
		}
		open = false;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuClosed(this);
		}
	}


	public void setStateChangeListener(MenuStateChangeListener listener) {
		this.stateChangeListener = listener;
	}

	public static class Builder {
		private Activity activity;
		private View mainActionView;
		private List<View> subActionViews = new ArrayList<View>();
		private int startAngle = 180;
		private int endAngle = 270;
		private int radius;

		public Builder(Activity activity) {
			this.activity = activity;
			// The radius is read once, when the builder is made, and has no setter.
			radius = activity.getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
		}

		public Builder addSubActionView(View subActionView) {
			subActionViews.add(subActionView);
			return this;
		}

		public Builder setStartAngle(int startAngle) {
			this.startAngle = startAngle;
			return this;
		}

		public Builder setEndAngle(int endAngle) {
			this.endAngle = endAngle;
			return this;
		}

		public Builder attachTo(View mainActionView) {
			this.mainActionView = mainActionView;
			return this;
		}

		public FloatingActionMenu build() {
			return new FloatingActionMenu(this);
		}
	}
}
