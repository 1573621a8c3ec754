/*
 * Left pager page that inflates a static layout and reports page start and end to analytics; the
 * activity closes itself when this page is selected.
 */
package com.melvavio.chargelockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelix.phonecleaner.R;
import com.umeng.analytics.MobclickAgent;

public class LockLeftFragment extends Fragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
			// With no parent, the layout root's own layout parameters are not applied against the
			// container.
			View view = inflater.inflate(
					R.layout.fragment_charge_lockscreen_left, null);
		return view;
	}
	private  String pageTag="LockLeftFragment";

	@Override
	public void onResume() {
		MobclickAgent.onResume(getActivity());
		MobclickAgent.onPageStart(pageTag);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(getActivity());
		MobclickAgent.onPageEnd(pageTag);
		super.onPause();
	}

}
