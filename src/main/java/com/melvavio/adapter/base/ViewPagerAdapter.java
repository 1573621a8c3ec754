package com.melvavio.adapter.base;

import android.support.v4.view.w;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends w {

	private List<View> views;
	
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}
	// adds the page view to the container
	@Override
	public Object a(ViewGroup container, int position) {
		// The view itself is the page key, which the identity check below matches.
		View v = views.get(position);
		container.addView(v);
		return v;
	}
	// removes the page view from the container
	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
	@Override
	public boolean a(View v, Object object) {
		return v == object;
	}
	// page count
	@Override
	public int b() {
		// A null list counts as zero pages.
		return views == null ? 0 : views.size();
	}
	
}
