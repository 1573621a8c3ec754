/*
 * Builds the candidate list on a background thread. It scans the user apps, collects the package
 * names already stored under the "baimingdan" type, keeps only the apps whose label is not among
 * them, and swaps that list in on the UI thread. A tap removes the item at its position from that
 * same list and stores it, so the adapter is refreshed after each change. The header button only
 * finishes the screen.
 */
package com.garnorio.material.demo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.FontUtils;
import com.ixmelia.adapter.WhitelistAdapter;
import com.ixmelia.db.WhitelistStore;
import com.ixmelia.model.AppInfo;
import com.melvavio.appmanager.AppScanner2;
import com.melvavio.model.FrozenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds apps to the ignore list (白名单): lists the installed user apps not yet in it; a tap adds
 * the app to the "baimingdan" store and takes it off this list.
 */
public class BaimingdanActivity extends MyBaseActivity implements OnClickListener {

	private WhitelistStore whitelistStore;
	private WhitelistAdapter adapter;
	/**
	 * Empty until the scan's result replaces it on the UI thread, and the adapter is handed this
	 * same list, so positions in the click handler match what is shown.
	 */
	private List<FrozenItem> apps = new ArrayList<FrozenItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baimingdan_content);
		whitelistStore = new WhitelistStore(getApplicationContext());
		((TextView) findViewById(R.id.baimingdan_title)).setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
		((LImageButton) findViewById(R.id.header_left_fanghui)).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.lv_app);
		adapter = new WhitelistAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// label holds the package name, name the app's label
				FrozenItem item = apps.remove(position);
				// The package name goes first, the same value the scan compares against
				// getPackageName() when it filters.
				whitelistStore.add(item.label, item.name, "baimingdan");
				adapter.updateItems(apps, true);
				adapter.notifyDataSetChanged();
			}
		});
		new Thread() {
			@Override
			public void run() {
				final List<FrozenItem> userApps = new AppScanner2(getApplicationContext()).scanUserApps(null);
				// A null result is treated as an empty ignore list by the check below.
				List<AppInfo> ignored = whitelistStore.getByType("baimingdan", "timesort");
				List<String> ignoredPackages = new ArrayList<String>();
				if (ignored != null) {
					for (AppInfo info : ignored) {
						ignoredPackages.add(info.getPackageName());
					}
				}
				final List<FrozenItem> list = new ArrayList<FrozenItem>();
				for (FrozenItem item : userApps) {
					// contains walks the whole list for each app, so the cost grows with the
					// number of apps times the number of ignored entries.
					if (!ignoredPackages.contains(item.label)) {
						list.add(item);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is assigned on the UI thread, so apps is only read and changed
						// there, as in the click handler.
						apps = list;
						adapter.updateItems(apps, true);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_left_fanghui) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
