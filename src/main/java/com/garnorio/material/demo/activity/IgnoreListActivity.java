/*
 * Shows the stored list of apps of type "baimingdan" from WhitelistStore and lets the user remove
 * them one at a time or all at once. onResume creates the store on first use and reloads the list.
 * Every removal path writes to the store first, then reloads or clears ignoreList and pushes it
 * into the adapter, then sets the empty-state label. The store is created in onResume, which
 * Android runs after onCreate and before the user can touch the screen, so the click and menu
 * handlers can rely on it being set.
 */
package com.garnorio.material.demo.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.app.utils.FontUtils;
import com.ixmelia.adapter.IgnoreListAdapter;
import com.ixmelia.db.WhitelistStore;
import com.ixmelia.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 白名单
 */
public class IgnoreListActivity extends MyBaseActivity implements OnClickListener {

	private ListView listView;
	private TextView titleText;
	private WhitelistStore dataManager = null;
	/**
	 * Holds the rows the adapter shows. Its indexes must match adapter positions, because removals
	 * look up the package by position here. Each reload replaces it with a new list.
	 */
	private List<AppInfo> ignoreList;
	private IgnoreListAdapter adapter;
	private LImageButton backButton,addButton;
	private TextView appLabel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ignorelist);
		initViews();
		// Long presses on rows open the menu2 context menu handled in onContextItemSelected.
		registerForContextMenu(listView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
						  ContextMenuInfo menuInfo) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.menu2, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// position is the long-pressed row and is used directly as an index into ignoreList.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.menu_delete:
			dataManager.removeByPackage(ignoreList.get(menuInfo.position)
					.getPackageName());
			// The list is reloaded from the store rather than edited locally, so the screen shows
			// what the store holds after the removal. A null result becomes an empty list so the
			// isEmpty check and the adapter get a real list.
			ignoreList = dataManager.getByType(
					"baimingdan", "timesort");
			if (ignoreList == null) {
				ignoreList = new ArrayList<AppInfo>();
			}
			adapter.updateItems(ignoreList, true);
			adapter.notifyDataSetChanged();
			appLabel.setVisibility(ignoreList.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case R.id.menu_deleteall:
			clearAll();
			break;

		default:
			break;
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * 全部删除
	 */
	public void clearAll() {
		// Clears the stored records first, then empties the in-memory list in place and the
		// adapter's copy of it. Passing the list to its own removeAll leaves it empty.
		dataManager.removeByType("baimingdan");
		ignoreList.removeAll(ignoreList);
		adapter.updateItems(ignoreList, true);
		adapter.notifyDataSetChanged();
		appLabel.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title_baimingdan);
		Typeface robotoMedium = FontUtils
				.loadRobotoMedium(getApplicationContext());
		titleText.setTypeface(robotoMedium);
		appLabel = (TextView) findViewById(R.id.tv_app);
		appLabel.setText(getString(R.string.baimingdan_inst));
		addButton=(LImageButton)findViewById(R.id.main_add1);
		addButton.setOnClickListener(this);
		backButton=(LImageButton)findViewById(R.id.header_left_fanghui2);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv_ignorelist);
		// The adapter starts empty; rows appear once onResume loads the list.
		adapter = new IgnoreListAdapter(IgnoreListActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain tap removes the entry at once, using the same remove-then-reload steps
				// as the context menu's delete item.
				dataManager.removeByPackage(ignoreList.get(position)
						.getPackageName());
				ignoreList = dataManager.getByType(
						"baimingdan",
						"timesort");
				if (ignoreList == null) {
					ignoreList = new ArrayList<AppInfo>();
				}
				adapter.updateItems(ignoreList, true);
				adapter.notifyDataSetChanged();
				appLabel.setVisibility(ignoreList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_fanghui2:
			finish();
			break;
		case R.id.main_add1:
			Intent intent=new Intent(getApplicationContext(),BaimingdanActivity.class);
			// The extra "kongzhi" set to 1 is passed to BaimingdanActivity; this screen never
			// reads it back.
			intent.putExtra("kongzhi",1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
		if (dataManager == null) {
			dataManager = new WhitelistStore(IgnoreListActivity.this);
		}
		// Reloaded on every resume so changes made on other screens appear. The empty-state label
		// is toggled here and after each removal.
		ignoreList = dataManager.getByType("baimingdan",
				"timesort");
		if (ignoreList == null) {
			ignoreList = new ArrayList<AppInfo>();
		}
		if (ignoreList.size()>0) {
			appLabel.setVisibility(View.GONE);
		}else {
			appLabel.setVisibility(View.VISIBLE);
		}
		adapter.updateItems(ignoreList, true);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
