/*
 * Backs a two-page fragment pager with one tab for user apps and one for system apps. Titles come
 * from a string-array resource loaded once in the constructor, and its length is the page count.
 * getItem creates a new fragment for position 0 or 1 on demand.
 */
package com.melvavio.adapter.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvelix.phonecleaner.R;
import com.melvavio.applock.UserApp_Fragment;
import com.melvavio.applock.utils.SystemApp_Fragment;

public class AppTabPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private String[] titles;

	public AppTabPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
		titles = this.context.getResources().getStringArray(
				R.array.loak_titles);
	}

	// fragment shown at the given page
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Positions past 1 return null, so the titles array should hold exactly two entries.
		if (position == 0) {
			fragment = new UserApp_Fragment();
		} else if (position == 1) {
			fragment = new SystemApp_Fragment();
		}
		return fragment;
	}

	// page count
	@Override
	public int getCount() {
		return titles.length;
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
