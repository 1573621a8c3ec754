/*
 * Shows the non-system startup entries in a list. onCreateView inflates the layout, publishes its
 * progress wheel through a static field and calls loadItems. loadItems queries StartupScanner,
 * splits the results by isSystem and binds only the regular entries to an AutoStartAdapter.
 */
package com.garnorio.material.demo.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class Excellent_Rank_Fragment extends Fragment {
	public static ProgressWheel progressWheel;
	AutoStartAdapter rankAdapter;
	private ListView listView;
	private int rankType;
	List<StartupItem> featuredItems = null;
	List<StartupItem> regularItems = null;

	/**
	 * Must run after listView is assigned, because it sets the adapter on it.
	 */
	private void loadItems() {
		List<StartupItem> allItems = null;
		if (rankType == 0) {
			allItems = StartupScanner.queryStartupItems(getActivity());
		} else {
			allItems = StartupScanner.queryStartupItems(getActivity());
		}
		regularItems = new ArrayList<StartupItem>();
		featuredItems = new ArrayList<StartupItem>();
		for (StartupItem item : allItems) {
			// Entries reporting isSystem go to featuredItems and all others to regularItems, so
			// each entry lands in exactly one list.
			if (item.isSystem()) {
				featuredItems.add(item);
			} else {
				regularItems.add(item);
			}
		}
		// Only regularItems is bound. featuredItems is filled but not shown by this fragment.
		rankAdapter = new AutoStartAdapter(getActivity(), regularItems, null);
		listView.setAdapter(rankAdapter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.a,null,false);
		listView =(ListView)view.findViewById(R.id.lv);
		// Stored in a static field, so the wheel of the most recently created view is reachable
		// without a reference to this fragment.
		progressWheel=(ProgressWheel)view.findViewById(R.id.progress_wheel_aoto);
		loadItems();
		return view;

	}

}
