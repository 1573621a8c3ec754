/*
 * setViewPager builds one equal-width text tab per adapter page, makes a tap on a tab call
 * setCurrentItem, registers the indicator as a page listener, and colours the tabs for the current
 * page. onPageSelected assumes that child index equals page index. This holds because setViewPager
 * removes all children before it adds the tabs.
 */
package com.garnorio.material.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager with the page's title; the current page's tab is
 * highlighted and a tap on a tab shows its page.
 */
public class LTabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;

	public LTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Clears the earlier tabs, so calling this a second time does not double them.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// The pager must already have its adapter. The tab count is fixed here from getCount().
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			// This padding is in raw pixels, not dp.
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 splits the row evenly, so with three pages each tab gets a
			// third.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(this);
		// No page-selected event fires for the starting page, so its tab is coloured here.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// The selected tab is white; the others are white at alpha 0x99, about 60%.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.WHITE : Color.argb(0x99, 0xff, 0xff, 0xff));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
