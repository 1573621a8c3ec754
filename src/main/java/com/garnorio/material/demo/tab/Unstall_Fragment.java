/*
 * Shows the user's installed apps in a checkable list that can be sorted, searched, uninstalled or
 * copied out as APK files. A scanner reports the list through scanListener, which passes it to the
 * handler as message 123. The handler stores it in apps, applies the saved sort preference and
 * reapplies any search keyword. Sorting and filtering push their result into the adapter, and the
 * uninstall and copy actions act on whatever list the adapter currently holds. A package-removed
 * broadcast triggers a rescan, and APK copies run on a thread that signals completion with message
 * 321.
 */
package com.garnorio.material.demo.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LFrameLayout;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.adapter.base.UserSoftAdapter;
import com.melvavio.appmanager.AppScanner2;
import com.melvavio.model.FrozenItem;
import com.app.utils.AppPrefs;
import com.app.utils.FileUtils;
import com.app.utils.KeyboardUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import wjj.sweetalertdialog.SweetAlertDialog;

public class Unstall_Fragment extends Fragment implements View.OnClickListener {

	private LinearLayout searchPopLayout;
	private LinearLayout searchEditLayout;
	private LImageButton searchIcon;

	private EditText searchInput;
	/**
	 * Null until the first keystroke; once set, every later scan result is filtered by it again.
	 */
	private String searchKeyword;
	/**
	 * Reused across searches: cleared and refilled by each filterApps call.
	 */
	private List<FrozenItem> filteredApps;
	/**
	 * The full scan result; size and date sorts reorder it in place.
	 */
	private List<FrozenItem> apps;
	private UserSoftAdapter adapter;
	private PopupWindow sortPopup;
	private PackageRemovedReceiver removeReceiver;
	private LButton rankTypeButton;
	private ImageView arrowIcon;
	private LButton uninstallButton;
	private LButton copyApkButton;
	private LImageButton closeSearchButton;
	private ListView listView;
	private AppScanner2 appManager;
	private int selectedCount;

	private RelativeLayout progressWheel;
	private SweetAlertDialog sweetAlertDialog;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (message.what == 123) {
				apps = (List<FrozenItem>) message.obj;
				// The saved rank type picks the order: "Size", "Date" or "Name". Any other value
				// shows the scan order unsorted. "date" is passed in lowercase here, and sortApps
				// still sorts by date because it matches only "Size" exactly.
				if (AppPrefs.getRankType(getActivity()).equals("Size")) {
					sortApps("Size");
				}
				else if (AppPrefs.getRankType(getActivity()).equals("Date")) {
					sortApps("date");
				}
				else if (AppPrefs.getRankType(getActivity()).equals("Name")) {
					sortByName();
				}
				else {
					adapter.updateItems(apps, true);
					adapter.notifyDataSetChanged();
				}
				// Runs after sorting. filterApps walks apps, so a filtered view keeps the size or
				// date order that was applied in place.
				if (searchKeyword != null) {
					filterApps(searchKeyword);
				}
			}
			if (message.what == 321) {
				progressWheel.setVisibility(View.GONE);
				// The copy thread can finish after the fragment has left its activity, and the
				// dialog needs an activity.
				if (getActivity() == null) {
					return;
				}
				sweetAlertDialog = new SweetAlertDialog(getActivity());
				sweetAlertDialog.setTitleText("SUCCESS!")
						.setContentText(Environment.getExternalStorageDirectory()
								.toString() + "/AIO_C").setConfirmText("OK").showCancelButton(false)
						.setCancelClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
						.setConfirmClickListener((SweetAlertDialog.OnSweetAlertClickListener) null).changeAlertType(2);
				sweetAlertDialog.show();
				sweetAlertDialog.a();
			}
		}
	};
	/**
	 * Routes every scan result through the handler, so apps and the adapter are replaced on the
	 * handler's thread.
	 */
	private AppScanner2.AppListener scanListener = new AppScanner2.AppListener() {
		@Override
		public void onAppsScanned(List<FrozenItem> obj) {
			Message message = handler.obtainMessage();
			message.obj = obj;
			message.what = 123;
			handler.sendMessage(message);
		}
	};

	class PackageRemovedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A rescan after any package removal replaces the list, which drops uninstalled apps
			// and their checked flags.
			appManager.scanUserApps(scanListener);
		}
	}
	/**
	 * Sorts the names with a Chinese-locale Collator, then rebuilds the list by collecting every
	 * app with each distinct sorted name. Skipping repeated names stops duplicates from being
	 * added twice. Example: [b, a, b] sorts to [a, b, b]; a adds one app, the first b adds both b
	 * apps, and the second b is skipped. Unlike the other sorts, apps itself keeps scan order.
	 */
	private void sortByName(){
		List<FrozenItem> lis = new ArrayList<FrozenItem>();
		String[] chStrings = new String[apps.size()];
		for (int i = 0; i < apps.size(); i++) {
			chStrings[i] = apps.get(i).name;		
		}
		Comparator cmp = Collator.getInstance(Locale.CHINA);
		Arrays.sort(chStrings,cmp);
		for (int j = 0; j < chStrings.length; j++) {
			if (j > 0 && chStrings[j].equals(chStrings[j - 1])) {
				continue;
			}
			for (int i = 0; i < apps.size(); i++) {
				if (apps.get(i).name.equals(chStrings[j])) {
					lis.add(apps.get(i));
				}
			}
			
		}
		
		adapter.updateItems(lis, true);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Popup with size, date and name entries, all handled by onClick. It is half the screen wide,
	 * focusable, and has a transparent background.
	 */
	private void initSortPopup() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.popwindow_uninstallapps, null);
		LFrameLayout size = (LFrameLayout) view.findViewById(R.id.lf_size);
		LFrameLayout date = (LFrameLayout) view.findViewById(R.id.lf_date);
		LFrameLayout name = (LFrameLayout) view.findViewById(R.id.lf_name);
		
		name.setOnClickListener(this);
		date.setOnClickListener(this);
		size.setOnClickListener(this);

		sortPopup = new PopupWindow(view);
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		sortPopup.setWidth(width / 2);
		sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPopup.setFocusable(true);
		ColorDrawable cd = new ColorDrawable(0);
		sortPopup.setBackgroundDrawable(cd);

	}

	private void initViews(View view) {
		progressWheel = (RelativeLayout) view
				.findViewById(R.id.progressWheel);
		adapter = new UserSoftAdapter(getActivity());
		appManager = new AppScanner2(getActivity());
		appManager.scanUserApps(scanListener);
		// Empty until message 123 is handled. The scan result always goes through the handler's
		// queue, so it is applied after initViews returns and is not overwritten here.
		apps=new ArrayList<>();
		uninstallButton = (LButton) view.findViewById(R.id.uninsall);
		uninstallButton.setOnClickListener(this);
		copyApkButton = (LButton) view.findViewById(R.id.copy_apk);
		copyApkButton.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.lv_uninstall);
		listView.setAdapter(adapter);
		// The position indexes the adapter's current list, which may be sorted or filtered. The
		// flag lives on the FrozenItem itself, so it survives re-sorting and filtering.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// toggle the item that is shown at this position
				FrozenItem item = adapter.getItems().get(position);
				if (item.checked) {
					item.checked = false;
					adapter.notifyDataSetChanged();
				} else {
					item.checked = true;
					adapter.notifyDataSetChanged();
				}
			}
		});

		filteredApps = new ArrayList<FrozenItem>();

		searchPopLayout = (LinearLayout) view.findViewById(R.id.ll_search_pop);
		searchEditLayout = (LinearLayout) view
				.findViewById(R.id.ll_search_edit);
		searchIcon = (LImageButton) view.findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);

		searchInput = (EditText) view.findViewById(R.id.edt);
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filters on every keystroke. An empty keyword matches every app, because
				// contains("") is true.
				if (searchInput.getText().toString() != null) {
					searchKeyword = searchInput.getText().toString();
					filterApps(searchKeyword);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		initSortPopup();
		rankTypeButton = (LButton) view.findViewById(R.id.tv_rank_type);
		rankTypeButton.setText(AppPrefs.getRankType(getActivity()));
		rankTypeButton.setOnClickListener(this);
		arrowIcon = (ImageView) view.findViewById(R.id.jinsanjiao);
		arrowIcon.setOnClickListener(this);

		closeSearchButton = (LImageButton) view
				.findViewById(R.id.close_rank_search);
		closeSearchButton.setOnClickListener(this);
	}

	/**
	 * Runs off the UI thread. Each checked item's label is used as the package name to find its
	 * APK, which is copied into AIO_C on external storage as name + ".apk". A missing package is
	 * logged and skipped. Apps with the same name target the same file. Message 321 is sent at the
	 * end however many copies succeeded.
	 */
	private void copyApks(final List<FrozenItem> list) {
		final PackageManager pm = getActivity().getPackageManager();
		new Thread() {
			@Override
			public void run() {
				for (FrozenItem item : list) {
					if (item.checked) {
						try {
							String apkPaths = pm.getApplicationInfo(
											item.label, 0).sourceDir;

							File aicFile = new File(Environment
									.getExternalStorageDirectory().toString()
									+ "/AIO_C");
							if (!aicFile.exists()) {
								aicFile.mkdirs();
							}
							File outFile = new File(Environment
									.getExternalStorageDirectory().toString()
									+ "/AIO_C"
									+ File.separator
									+ item.name + ".apk");
							FileUtils.copyFile(new File(apkPaths), outFile, true);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}

				}
				handler.sendEmptyMessage(321);
				super.run();
			}
		}.start();

	}

	/**
	 * Case-insensitive substring match on the app name, for example "cam" matches "Camera". The
	 * result replaces the adapter's items.
	 */
	private void filterApps(String keyword) {
		filteredApps.clear();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).name.toLowerCase()
					.contains(keyword.toLowerCase())) {
				filteredApps.add(apps.get(i));
			}
		}
		adapter.updateItems(filteredApps, true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Any type other than exactly "Size" sorts by date.
	 */
	private void sortApps(String type) {
		if (type.equals("Size")) {
			SizeComparator sComparator = new SizeComparator();
			Collections.sort(apps, sComparator);
		} else {
			DateComparator comparator = new DateComparator();
			Collections.sort(apps, comparator);
		}

		adapter.updateItems(apps, true);
		adapter.notifyDataSetChanged();
	}

	static class SizeComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareBySize((FrozenItem) arg0, (FrozenItem) arg1);
		}

		public int compareBySize(FrozenItem h1, FrozenItem h2) {
			// Descending: a size of 5 against 3 returns -1, so larger apps come first.
			return h1.size > h2.size ? -1 : h1.size == h2.size ? 0 : 1;
		}
	}

	static class DateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareByDate((FrozenItem) arg0, (FrozenItem) arg1);
		}

		public int compareByDate(FrozenItem h1, FrozenItem h2) {
			// Descending on time: the item with the larger value comes first.
			return h1.time > h2.time ? -1 : h1.time == h2.time ? 0 : 1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.uninstall_layout, null);
		// Unregisters a receiver left over from an earlier onCreateView before registering a new
		// one, so repeated view creation keeps a single receiver. The package data scheme is
		// needed for ACTION_PACKAGE_REMOVED to match.
		if (removeReceiver != null) {
			getActivity().unregisterReceiver(removeReceiver);
		}
		removeReceiver = new PackageRemovedReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		getActivity().registerReceiver(removeReceiver, filter);

		initViews(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts one system uninstall prompt per checked app, back to back. Checked flags stay
		// set, and the list is refreshed by PackageRemovedReceiver once a removal happens.
		case R.id.uninsall:
			for (FrozenItem item : adapter.getItems()) {
			
				// never uninstall this app itself
				if (item.label.equals("com.cyvelix.phonecleaner")) {
					item.checked = false;
				}
				if (item.checked) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DELETE);
					intent.setData(Uri.parse("package:" + item.label));
					startActivity(intent);
				}
			}

			adapter.notifyDataSetChanged();
			
			
			break;
		// Each sort choice applies at once, updates the button and saves the preference that the
		// handler reads on the next scan. Dismissal is posted so it runs after this click has been
		// handled.
		case R.id.lf_size:
			sortApps("Size");
			rankTypeButton.setText("Size");
			AppPrefs.setRankType(getActivity(), "Size");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					sortPopup.dismiss();
				}
			});
			break;
		case R.id.lf_date:
			sortApps("Date");
			rankTypeButton.setText("Date");
			AppPrefs.setRankType(getActivity(), "Date");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					sortPopup.dismiss();
				}
			});
			break;
		case R.id.lf_name:
			sortByName();
			rankTypeButton.setText("Name");
			AppPrefs.setRankType(getActivity(), "Name");
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					sortPopup.dismiss();
				}
			});
			break;
		// The label and the arrow both open the sort popup below the button.
		case R.id.tv_rank_type:
		case R.id.jinsanjiao:
			sortPopup.showAsDropDown(rankTypeButton);
			break;
		case R.id.search_icon:
			// Toggles between the search button row and the edit row, and focuses the input when
			// the edit row opens.
			if (searchPopLayout.getVisibility() == View.VISIBLE) {
				searchPopLayout.setVisibility(View.GONE);
				searchEditLayout.setVisibility(View.VISIBLE);
				searchInput.requestFocus();
				KeyboardUtils.showSoftInput(getActivity(), getActivity());//激活软件盘
			} else if (searchPopLayout.getVisibility() == View.GONE) {
				searchPopLayout.setVisibility(View.VISIBLE);
				searchEditLayout.setVisibility(View.GONE);
			}
			break;
		// Hides the edit row only; searchKeyword and the filtered list stay in effect.
		case R.id.close_rank_search:
			searchPopLayout.setVisibility(View.VISIBLE);
			searchEditLayout.setVisibility(View.GONE);
			KeyboardUtils.hideSoftInput(getActivity(), getActivity());
			break;
		case R.id.copy_apk:
			// Counts checked items only in the adapter's current list, so checked apps hidden by a
			// filter are neither counted nor copied. Nothing starts when the count is zero.
			List<FrozenItem> list = adapter.getItems();
			selectedCount = 0;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).checked) {
					selectedCount++;
				}
			}
			if (selectedCount > 0) {
				progressWheel.setVisibility(View.VISIBLE);
				copyApks(list);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(removeReceiver);
	}

}
