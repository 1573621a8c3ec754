package com.melvavio.adapter.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}
	// adds the page view to the container
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is the page key, which the identity check below matches.
		View v = views.get(position);
		container.addView(v);
		return v;
	}
	// removes the page view from the container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	@Override
	public boolean isViewFromObject(View v, Object object) {
		return v == object;
	}
	// page count
	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return views == null ? 0 : views.size();
	}
	
}
