/*
 * Scans a phone for six kinds of junk and shows them in one list: running or recent apps, app
 * caches, empty folders, APK archives, download items and large files. Each scan runs on its own
 * worker thread or AsyncTask and reports through Messages to messageHandler on the UI thread. The
 * handler adds byte counts to per-category totals and the header total, and counts finished steps.
 * At six finished steps it builds a JunkCacheAdapter over the collected lists. Pressing clean
 * plays a dismiss animation over up to ten app rows while a background thread kills selected
 * processes and deletes selected files, then goToResult picks the next screen. Lists are written
 * by workers and read by the handler only after the matching done message.
 */
package com.garnorio.material.demo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.velvatra.FileBrowerActivity;
import com.garnorio.material.dialog.alert.AlertBuilder;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.adapter.base.BoostAdapter;
import com.melvavio.appmanager.ApkLoader;
import com.melvavio.appmanager.CacheScanner;
import com.melvavio.appmanager.DirScanner;
import com.melvavio.appmanager.ProcessManager;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.StorageScanner;
import com.melvavio.appmanager.UsageAppLoader;
import com.melvavio.filescan.FileTraverser;
import com.melvavio.filescan.ScanTask;
import com.melvavio.listviewanimation.DismissCallback;
import com.melvavio.listviewanimation.FlingDismissListener;
import com.melvavio.listviewanimation.FlingDismissListener.DismissItem;
import com.melvavio.listviewanimation.ListViewAccessor;
import com.melvavio.model.BoostItem;
import com.melvavio.model.CacheItem;
import com.melvavio.model.JunkItem;
import com.melvavio.model.SoftItem;
import com.app.utils.AppPrefs;
import com.app.utils.DisplayUtils;
import com.app.utils.FontUtils;
import com.app.utils.UsageAccessUtils;
import com.melvavio.view.AnimationViewBlueToOrange;
import com.ixmelia.model.AppInfo;
import com.ixmelia.model.CleanItem;
import com.ixmelia.db.WhitelistStore;
import com.zennolix.dialog.JunkCacheDialog;
import com.zennolix.dialog.JunkFileBrowserDialog;
import com.obrivex.junkclean.JunkCacheAdapter;
import com.obrivex.view.PinnedHeaderExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Implements OnClickListener for the back, ignore-list, stop and clean buttons, and
 * DismissCallback so the FlingDismissListener reports removed animation rows back through
 * onItemsDismissed.
 */
public class JunkActivity extends MyBaseActivity implements
		OnClickListener,DismissCallback {
	/**
	 * Filled by ScanCallback.onFinished with entries of at least 10 MiB, all unselected at first;
	 * shown as result group 5 and deleted on clean only if the user selects them.
	 */
	private List<CleanItem> bigFiles;
	/**
	 * Sum of the keys posted with message 955, one post per path, so two files of the same size
	 * are counted twice.
	 */
	private long bigFileSize;
	private TextView apkNumText;
	/**大文件扫描的线程*/
	private ScanTask internalScanTask;
	/**
	 * Both tasks write into bigFileMap and share one ScanCallback; the big-file step ends only
	 * after both have called onFinished.
	 */
	private ScanTask externalScanTask;
	/**
	 * Appended on the UI thread by message 7; the clean handler copies it before its worker thread
	 * reads it.
	 */
	private List<SoftItem> apkItems;
	/**
	 * Maps a file size to every path of that size, ordered largest first by the comparator set in
	 * initBigFiles; a concurrent map because both scan tasks can write to it at once.
	 */
	private ConcurrentNavigableMap<Long, List<String>> bigFileMap;
	/**
	 * Replaced as a whole by the download thread before it posts 953, so the handler and the
	 * adapter see the scanner's list.
	 */
	private List<CleanItem> downloadItems;
	/**
	 * Its totalSize is read only after message 953, when the download scan has returned.
	 */
	private StorageScanner downloadHelper;
	/**
	 * Row of animationList to dismiss on the next 5959 tick; onItemsDismissed checks for the value
	 * 2 to start the final slide-out.
	 */
	private int dismissIndex = 0;

	/**
	 * The stop buttons show while scanning; the completion branch and the stop dialog swap them
	 * for the clean buttons.
	 */
	private LImageButton stopButton, backButton, cleanButton,ignoreButton;
	private LImageButton stopButtonAlt, cleanButtonAlt;
	private TextView boostNumText, cacheNumText, totalText, residualNumText,suggestedText;
	/**
	 * Assigned by the app scan thread and again by message 1; the clean thread walks it to kill
	 * selected processes.
	 */
	private List<BoostItem> boostItems;
	private List<JunkItem> cacheItems;
	// scanloading Animations//
	private ImageView boostDoneIcon;
	private ImageView cacheDoneIcon;
	private ImageView residualDoneIcon;
	private ImageView apkDoneIcon;
	private ImageView downloadDoneIcon;
	/**
	 * One progress wheel per category, hidden when that category's done message arrives and
	 * replaced by its done icon.
	 */
	private ProgressWheel boostProgress,  cacheProgress , apkProgress,residualProgress,downloadProgress,bigFileProgress;
	private TextView totalUnitText, titleText;
	private ImageView bigFileDoneIcon;

	private TextView bigFileNumText;

	private TextView downloadNumText;
	/** speed memory memoryscanner */
	private ProcessManager boostScanner;
	/** speed memory appscanner */
	private UsageAppLoader appScanner;
	/** cache scanner instance */
	private CacheScanner cacheScanner;
	/** apk */
	private ApkLoader apkScanner;

	/** title name and layout content */
	private LinearLayout resultContent, scanContent, animationContent;
	/** title bar */
	private RelativeLayout titleBar;
	// 扫描结束的标志//
	private int boostDone, cacheDone, residualDone, apkDone, downloadDone;
	// number of finished scan steps//
	private int completedSteps;
	// 上面标题数字总和///
	private long boostSize, cacheSize, residualSize, apkSize, extraSize;
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so every message runs there; this is what lets workers touch views and lists. Codes:
	 * 1 and 2 apps, 3 and 4 cache, 55 and 5 residual, 7 and 954 APKs, 953 downloads, 955 and 956
	 * big files, 5959 animation tick.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Done message for the app scan: the worker's final list replaces boostItems and the
			// step counter rises.
			if (msg.what == 1) {
				boostItems = (List<BoostItem>) msg.obj;
				boostProgress.setVisibility(View.GONE);
				boostDoneIcon.setVisibility(View.VISIBLE);
				completedSteps++;
				boostDone = 1;
			} else if (msg.what == 2) {
				// Adds each reported size. For example, two messages carrying 1,048,576 and
				// 524,288 raise boostSize to 1,572,864 bytes before formatting.
				boostSize += (Long) msg.obj;
				boostNumText.setText(SizeFormatter
						.formatSizeWithUnit(boostSize));
				// The header total here sums only four categories; downloads and big files join it
				// at 217 and 253.
				totalText.setText(SizeFormatter
						.formatSizeRounded(boostSize + cacheSize
								+ residualSize + apkSize));
				totalUnitText.setText(SizeFormatter
						.getUnitSuffix(boostSize + cacheSize + residualSize
								+ apkSize));
			} else if (msg.what == 22) {
				BoostItem item = (BoostItem) msg.obj;
			} else if (msg.what == 3) {
				// Done message for the cache scan; the list is the return value of listCacheSizes.
				cacheItems = (List<JunkItem>) msg.obj;
				cacheProgress.setVisibility(View.GONE);
				cacheDoneIcon.setVisibility(View.VISIBLE);
				completedSteps++;
				cacheDone = 1;
			} else if (msg.what == 4) {
				// The size comes from onCacheLoaded, which reaches this branch before or apart
				// from the list itself.
				cacheSize += (Long) msg.obj;
				cacheNumText.setText(SizeFormatter
						.formatSizeWithUnit(cacheSize));
				totalText.setText(SizeFormatter
						.formatSizeRounded(boostSize + cacheSize
								+ residualSize + apkSize));
				totalUnitText.setText(SizeFormatter
						.getUnitSuffix(boostSize + cacheSize + residualSize
								+ apkSize));
			} else if (msg.what == 55) {
				// One empty folder per message. path takes the short name and name the absolute
				// path; the clean thread deletes by name, so the two must stay this way round.
				File file = (File) msg.obj;
				residualSize += file.length();
				residualNumText.setText(SizeFormatter
						.formatSizeWithUnit(residualSize));
				CacheItem item = new CacheItem();
				item.path = file.getName();
				item.size = file.length();
				item.selected = true;
				item.name = file.getAbsolutePath();
				residualFiles.add(item);
			} else if (msg.what == 5) {
				// Done message for the residual scan; the path list in msg.obj is not read here,
				// since each folder already arrived as message 55.
				residualProgress.setVisibility(View.GONE);
				residualDoneIcon.setVisibility(View.VISIBLE);
				totalText.setText(SizeFormatter
						.formatSizeRounded(boostSize + cacheSize
								+ residualSize + apkSize));
				totalUnitText.setText(SizeFormatter
						.getUnitSuffix(boostSize + cacheSize + residualSize
								+ apkSize));
				completedSteps++;
				residualDone = 1;
			}else if(msg.what == 954){
				// Posted after scanApkFiles has walked the whole storage tree.
				apkProgress.setVisibility(View.GONE);
				apkDoneIcon.setVisibility(View.VISIBLE);
				completedSteps++;
				apkDone = 1;
			} else if(msg.what == 7){
				// One APK per message. The adapter holds apkItems, so when the result list already
				// exists it is told to redraw.
				SoftItem softItem = (SoftItem) msg.obj;
				apkItems.add(softItem);
				if (resultAdapter != null) resultAdapter.notifyDataSetChanged();
				apkSize += softItem.size;
				apkNumText.setText(SizeFormatter
						.formatSizeWithUnit(apkSize));
				totalText.setText(SizeFormatter
						.formatSizeRounded(boostSize + cacheSize + residualSize
								+ apkSize));
				totalUnitText.setText(SizeFormatter
						.getUnitSuffix(boostSize + cacheSize + residualSize
								+ apkSize));
			}
			
			//下载扫描//
			if (msg.what == 953) {
				// Download scan done; the worker has already replaced downloadItems, so totalSize
				// is ready to show.
				downloadNumText
				.setText(SizeFormatter.formatSizeWithUnit(downloadHelper.totalSize));
				downloadProgress.setVisibility(View.GONE);
				downloadDoneIcon.setVisibility(View.VISIBLE);
				completedSteps++;
				downloadDone = 1;
			}
			//大文件扫描//
			if(msg.what == 955){
				// One message per big-file path with its size; from here the header total also
				// counts bigFileSize.
				bigFileSize += (Long) msg.obj;
				bigFileNumText
						.setText(SizeFormatter.formatSizeWithUnit(bigFileSize));

				totalText.setText(SizeFormatter.formatSizeRounded(boostSize
						+ cacheSize + residualSize + apkSize + bigFileSize));
				totalUnitText.setText(SizeFormatter.getUnitSuffix(boostSize
						+ cacheSize + residualSize + apkSize + bigFileSize));
				
			}
			// Big-file step done; posted by ScanCallback once both tasks finish, or at once if
			// starting the scan threw.
			if(msg.what == 956){
				bigFileProgress.setVisibility(View.GONE);
				bigFileDoneIcon.setVisibility(View.VISIBLE);
				completedSteps++;
				
			}
			
			// 下面是完成和消失时候的动画//

			if ( completedSteps== 6&&msg.what != 5959) {
				stopButton.setVisibility(View.GONE);
				stopButtonAlt.setVisibility(View.GONE);
				cleanButton.setVisibility(View.VISIBLE);
				cleanButtonAlt.setVisibility(View.VISIBLE);
				// Index i of sizeTexts matches titles[i] and the adapter group: apps, cache,
				// residual, APKs, downloads, big files.
				sizeTexts[0] = SizeFormatter.formatSizeWithUnit(boostSize);
				sizeTexts[1] = SizeFormatter.formatSizeWithUnit(cacheSize);
				sizeTexts[2] = SizeFormatter.formatSizeWithUnit(residualSize);
				sizeTexts[3] = SizeFormatter.formatSizeWithUnit(apkSize);
				sizeTexts[4] = SizeFormatter
						.formatSizeWithUnit(downloadHelper.totalSize);
				sizeTexts[5] = SizeFormatter.formatSizeWithUnit(bigFileSize);
				scanContent.setVisibility(View.GONE);
				resultContent.setVisibility(View.VISIBLE);
				// The adapter keeps these lists, so later changes to apkItems show after
				// notifyDataSetChanged.
				resultAdapter = new JunkCacheAdapter(boostItems, cacheItems,
						apkItems, residualFiles, downloadItems, bigFiles,
						titles, getApplicationContext(), junkList, sizeTexts,
						adapterListener);

				junkList.setAdapter(resultAdapter);
				// Only the app group starts expanded.
				junkList.expandGroup(0);
				// The final total is the only one that includes the download size.
				totalText
						.setText(SizeFormatter.formatSizeRounded(boostSize
								+ cacheSize + residualSize + apkSize
								+ downloadHelper.totalSize + bigFileSize));
				totalUnitText.setText(SizeFormatter.getUnitSuffix(boostSize
						+ cacheSize + residualSize + apkSize
						+ downloadHelper.totalSize + bigFileSize));
			}
			if (msg.what == 5959) {
				// dismiss the next item of the clean animation, or leave when none is left
				try {
					// When dismissIndex runs past the list's rows, getItemAtPosition throws and
					// the catch opens the result screen. The isFinishing check keeps it from
					// opening a second time once goToResult has already called finish.
					dismissItems.add(new DismissItem(dismissIndex,
							animationList.getItemAtPosition(dismissIndex)));
					// dismissItems is never cleared, so each call passes the earlier rows along
					// with the new one.
					flingDismissListener.dismissItems(dismissItems);
					dismissIndex++;
				} catch (Exception e) {
					if (!isFinishing()) goToResult();
				}

			}

		};

	};
	// junklistview//
	private PinnedHeaderExpandableListView junkList;
	/**
	 * Null until the scan completes or stop is confirmed; message 7 checks this before notifying.
	 */
	private JunkCacheAdapter resultAdapter;
	/** 分类的标题以及对应的数字 **/

	private String[] titles = new String[6];
	private String[] sizeTexts = new String[6];
	/** junkListview animation items list **/

	private ListView animationList;
	/**
	 * Shows displayItems during the clean animation; set up by initAnimationViews.
	 */
	private BoostAdapter animationAdapter;
	/**
	 * Filled from the scan worker thread with at most ten app items.
	 */
	private List<BoostItem> displayItems;//消除动画显示的view数
	private int lastGroup = -1;
	/**
	 * Group 0 changes are stored and left without a refresh; any other group refreshes the adapter
	 * and resets this to 0.
	 */
	private int pendingGroup = 0;
	/** junk animation */
	private Animation slideAnimation;
	/**
	 * Built in startDismissAnimation and attached to animationList after the second dismissal.
	 */
	private LayoutAnimationController layoutAnimation;
	private FlingDismissListener flingDismissListener;
	private ArrayList<DismissItem> dismissItems;
	// resudual junk definition//
	private List<File> residualPaths;
	private DirScanner residualScanner;
	/**
	 * Opened from cache rows; its view button browses selectedPath.
	 */
	private JunkCacheDialog confirmDialog;
	/**
	 * Shared by download rows and big-file rows.
	 */
	private JunkFileBrowserDialog accessibilityDialog;
	/**
	 * selectedPath is set by cache rows, selectedName only by big-file rows.
	 */
	private String selectedPath, selectedName;
    private List<CacheItem> residualFiles;
    /**
     * For example, groupPosition 3 refreshes the list and sets pendingGroup back to 0, while
     * groupPosition 0 leaves it at 0 with no refresh.
     */
    private JunkCacheAdapter.SelectionCallback adapterListener = new JunkCacheAdapter.SelectionCallback() {

		@Override
		public void onSelectionChanged(int groupPosition) {
			pendingGroup = groupPosition;
			if (pendingGroup != 0) {
				resultAdapter.notifyDataSetChanged();
				pendingGroup = 0;
			}
		}
	};

	/**
	 * finishedScans counts ScanTasks that have finished (two are started); the other two are
	 * progress counters updated under ScanCallback's lock.
	 */
	private int finishedScans = 0, scannedPositive = 0, scannedTotal = 0;
	
	/**
	 * Runs on the residual worker thread and hands each empty folder to the UI thread as message
	 * 55.
	 */
	private DirScanner.DirListener residualListener = new DirScanner.DirListener() {

		@Override
		public void onEmptyDirFound(File dir) {
			Message msg = messageHandler.obtainMessage();
			msg.obj = dir;
			msg.what = 55;
			messageHandler.sendMessage(msg);
		}
	};
	/** 提供给memboostScanner的回调函数 **/
	private ProcessManager.ProcessCallback boostListener = new ProcessManager.ProcessCallback() {

		// Each reported item becomes two messages: the size as code 2 and the item itself as code
		// 22.
		@Override
		public void onItem(long total, BoostItem item) {
			Message update = new Message();
			update.obj = total;
			update.what = 2;
			messageHandler.sendMessage(update);
			Message item1 = new Message();
			item1.obj = item;
			item1.what = 22;
			messageHandler.sendMessage(item1);
		}
	};
	
	/**
	 * Same pattern as boostListener; the size message drives boostSize for both loaders.
	 */
	private UsageAppLoader.AppCallback appListener = new UsageAppLoader.AppCallback() {
		@Override
		public void onItem(long total, BoostItem item) {
			Message update = new Message();
			update.obj = total;
			update.what = 2;
			messageHandler.sendMessage(update);
			Message item1 = new Message();
			item1.obj = item;
			messageHandler.sendMessage(item1);
		}
	};
	/** 提供给cacheScanner的回调函数 **/
	private CacheScanner.CacheCallback cacheListener = new CacheScanner.CacheCallback() {

		@Override
		public void onCacheLoaded(List<JunkItem> cacheItems, long cacheSize) {
			Message size = new Message();
			size.obj = cacheSize;
			size.what = 4;
			messageHandler.sendMessage(size);
		}
	};
	/**
	 * Walks the tree depth-first on the calling worker thread. listFiles gives null for folders it
	 * cannot read, and those are skipped. A file counts only if its path ends with a suffix and
	 * the package manager can read it as an archive. Each hit is posted as message 7 and added to
	 * apkItems on the UI thread.
	 */
	private void scanApkFiles(File file, String[] suffix) {

		if (file == null)
			return;

		else {

			if (file.isDirectory()) {

				File[] files = file.listFiles();

				if (files != null) {
					for (int i = 0; i < files.length; i++) {


						scanApkFiles(files[i], suffix);
					}
				}

			} else {

				String filename = file.getAbsolutePath();

				// The file is read as an archive once for each suffix it ends with; with the
				// single ".apk" suffix that is at most once.
				for (int i = 0; i < suffix.length; i++) {

					String extension = suffix[i];

					if (filename.endsWith(extension)) {

						// getPackageArchiveInfo returns null for files the package manager cannot
						// parse, so damaged or partial files named .apk are skipped.
						PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageArchiveInfo(filename,PackageManager.GET_ACTIVITIES);

						if (packageInfo != null) { 
							SoftItem softItem = apkScanner.parseApk(filename);
							Message msg = messageHandler.obtainMessage();
							msg.obj = softItem;
							msg.what = 7;
							messageHandler.sendMessage(msg);					
						}
					}
				}
			}
		}
	}
	
	/**
	 * scanContent holds the scanning view and resultContent the result list; the completion branch
	 * and the stop dialog swap them.
	 */
	private void initTitleViews() {
		titleBar = (RelativeLayout) findViewById(R.id.junk_title);
		AnimationViewBlueToOrange aAnimationViewBlueToOrange = new AnimationViewBlueToOrange(
				this);
		titleBar.addView(aAnimationViewBlueToOrange);
		resultContent = (LinearLayout) findViewById(R.id.content_two);
		scanContent = (LinearLayout) findViewById(R.id.content_one);

	}

	/**
	 * Also looks up junkList and sets its child click handler, so it must run before initTitles,
	 * which sets the list's header view.
	 */
	private void initDialogs() {
		confirmDialog = new JunkCacheDialog(JunkActivity.this,
				R.style.CustomDialog4, new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.view:
							// Opens the file browser at selectedPath, which onChildClick sets
							// before showing this dialog.
							Intent i = new Intent(getApplicationContext(),
									FileBrowerActivity.class);
							i.putExtra("browerpath", selectedPath);
							startActivity(i);
							break;
						case R.id.cancel:
							confirmDialog.dismiss();
							break;
						}
					}
				});
		confirmDialog.setCanceledOnTouchOutside(true);
		accessibilityDialog = new JunkFileBrowserDialog(JunkActivity.this,
				R.style.CustomDialog4, new OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.accessibilityno:
							accessibilityDialog.dismiss();
							break;
						case R.id.accessibilitygot:
							Intent i = new Intent(getApplicationContext(),
									FileBrowerActivity.class);
							i.putExtra("browerpath", accessibilityDialog.getCurrentPath());
							// selectedName is set only by big-file rows, so it rides along as the
							// browser's file name only after one of those was tapped.
							if(selectedName!= null){
								i.putExtra("bigfile_name", selectedName);
							}
							startActivity(i);
							break;

						default:
							break;
						}

					}
				});

		junkList = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		junkList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Group 1 is the cache group; child 0 opens no dialog. cacheItems is indexed by
				// childPosition directly, and its version field supplies the path.
				if (groupPosition == 1&&childPosition!=0) {
					confirmDialog.show();
					
					selectedPath =cacheItems.get(childPosition).version;
					File file =new File(selectedPath);
					confirmDialog.setNameAndPath(cacheItems.get(childPosition).name, selectedPath);
					confirmDialog.setFileInfo(file);
					
				}

				// Group 4 is downloads: folders get file info and no action buttons, single files
				// get the buttons.
				if (groupPosition == 4) {
					File file = new File(downloadItems.get(childPosition).getName());
					if (file.isDirectory()) {
						accessibilityDialog.show();
						accessibilityDialog.setCurrentPath(downloadItems.get(childPosition).getName());
						accessibilityDialog.setFileInfo(file);
						accessibilityDialog.setButtonsVisible(false);
					}else {
						accessibilityDialog.show();
						accessibilityDialog.setCurrentPath(downloadItems.get(childPosition).getName());
						accessibilityDialog.setButtonsVisible(true);
					}
				}
				// Group 5 is big files. For "/sdcard/Movies/a.mp4", selectedName becomes "a.mp4"
				// and parentPath "/sdcard/Movies"; the dialog opens only if that parent is a
				// folder.
				if (groupPosition == 5) {
					String path = bigFiles.get(childPosition).getName();
					selectedName =path.substring(path.lastIndexOf('/')+1, path.length() );
					String parentPath =path.substring(0, path.lastIndexOf('/'));
					if (new File(parentPath).isDirectory()) {
						accessibilityDialog.show();
						accessibilityDialog.setPath(path);
					}
				}

				// Returning false tells the list view this listener did not consume the click.
				return false;
			}
		});

	}

	/**
	 * Group titles in adapter order; the inflated head view is what the pinned header list draws
	 * at the top.
	 */
	private void initTitles() {
		titles[0] = getResources().getString(R.string.memroyboost);
		titles[1] = getResources().getString(R.string.cachejunk);
		titles[2] = getResources().getString(R.string.residual);
		titles[3] = getResources().getString(R.string.apkfiles);
		titles[4] = getResources().getString(R.string.downloadfiles);
		titles[5] = getResources().getString(R.string.junkbigfile);
		junkList.setHeaderView(getLayoutInflater().inflate(
				R.layout.expandable_group_head, junkList, false));
	}

	/**
	 * The reversed comparator orders sizes largest first: keys of 5, 20 and 12 MiB iterate as 20,
	 * 12, 5. If starting the scan throws, 956 is posted straight away so the step still counts
	 * toward six.
	 */
	private void initBigFiles() {
		bigFileSize = 0;
		bigFileNumText = (TextView) findViewById(R.id.bigfile_num);
		bigFileProgress = (ProgressWheel) findViewById(R.id.pb_bigfile);
		bigFileDoneIcon = (ImageView) findViewById(R.id.iv_bigfile_all);
		bigFiles = new ArrayList<CleanItem>();
		// largest sizes first
		bigFileMap = new ConcurrentSkipListMap<Long, List<String>>(
				new Comparator<Long>() {

					@Override
					public int compare(Long left, Long right) {
						return compareSizes(left, right);
					}

					public int compareSizes(Long left, Long right) {
						return Long.compare(right, left);
					}
				});

		// Counters and map are reset before any task starts, because ScanCallback reads them from
		// the tasks.
		finishedScans = 0;//大文件扫描完成标志
		bigFileMap.clear();
		scannedPositive = 0;
		scannedTotal = 0;
		try {
			startBigFileScan();
		} catch (Exception e) {
			messageHandler.sendEmptyMessage(956);
		}

	}

	/**
	 * The primary storage root goes into exactly one of the two lists, depending on
	 * isOnExternalStorage, so one task gets an empty array. Both are still started because
	 * onFinished waits for a count of two.
	 */
	private void startBigFileScan() {
		List<File> internalTraversePaths = new ArrayList<File>();
		List<File> externalTraversePaths = new ArrayList<File>();

		String emulatedExternalPath = Environment
				.getExternalStorageDirectory().getAbsolutePath();

		File f = new File(emulatedExternalPath);

		if (FileTraverser.isOnExternalStorage(emulatedExternalPath)) {
			externalTraversePaths.add(f);
		} else {
			internalTraversePaths.add(f);
		}

		ScanCallback scanCallback = new ScanCallback();

		internalScanTask = new ScanTask(bigFileMap);
		externalScanTask = new ScanTask(bigFileMap);

		internalScanTask.setListener(scanCallback);
		internalScanTask.setPath("INTERNAL");
		// THREAD_POOL_EXECUTOR lets the two tasks run at the same time instead of one after the
		// other on AsyncTask's default serial executor.
		internalScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				internalTraversePaths
						.toArray(new File[internalTraversePaths.size()]));

		externalScanTask.setListener(scanCallback);
		externalScanTask.setPath("EXTERNAL");
		externalScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				externalTraversePaths
						.toArray(new File[externalTraversePaths.size()]));
	}

	private void initDownloadViews() {
		downloadDoneIcon = (ImageView) findViewById(R.id.iv_download_all);
		downloadProgress = (ProgressWheel) findViewById(R.id.pb_download);
		downloadNumText = (TextView) findViewById(R.id.download_num);
		downloadItems = new ArrayList<CleanItem>();
		downloadHelper = new StorageScanner();
		loadDownloadItems();
	}

	/**
	 * The worker replaces downloadItems before posting 953, so the handler reads a finished list
	 * and total.
	 */
	private void loadDownloadItems() {
		
				new Thread() {
					@Override
					public void run() {
						downloadItems = downloadHelper.scanDownloads();
						messageHandler
								.sendEmptyMessage(953);
						super.run();
					}
				}.start();
		
	}

	private void initAnimationViews() {
		animationContent = (LinearLayout) findViewById(R.id.content_three);
		animationList = (ListView) findViewById(R.id.lisview_animation);
		animationAdapter = new BoostAdapter(getApplicationContext());
		animationList.setAdapter(animationAdapter);
	}

	/**
	 * Removes each dismissed row's data from displayItems and redraws. When dismissIndex reads 2,
	 * the remaining rows get the slide-out layout animation, and its end opens the result screen.
	 */
	@Override
	public void onItemsDismissed(ViewGroup listView, DismissItem[] dismissViews) {
		for (DismissItem dismissItem : dismissViews) {
			displayItems.remove(dismissItem.data);
			animationAdapter.updateItems(displayItems, true);
		}
		animationAdapter.notifyDataSetChanged();
		if (dismissIndex == 2) {
			animationList.setLayoutAnimation(layoutAnimation);
			animationList.setLayoutAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					goToResult();
				}
			});

		}
	}

	/**
	 * fillAfter keeps rows at their slid-out position; the 0.1 delay starts each row a tenth of
	 * the animation's length after the one above, top to bottom. The thread posts two 5959 ticks
	 * about 333 ms apart, one per row dismissed.
	 */
	private void startDismissAnimation() {
		slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.tran_ll_right);
		slideAnimation.setFillAfter(true);
		layoutAnimation = new LayoutAnimationController(slideAnimation, 0.1f);
		layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
		flingDismissListener = new FlingDismissListener(new ListViewAccessor(
				animationList), this);
		dismissItems = new ArrayList<DismissItem>();
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < 2; i++) {

					try {
						sleep(333);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					messageHandler.sendEmptyMessage(5959);
				}

			}
		}.start();

	}

	/** Opens the clean result screen. */
	private void goToResult() {
		// Both screens get "juti", the sum of four categories without downloads or big files; for
		// example, 100 + 50 + 2 + 30 MB gives 182 MB.
		Intent intent = new Intent(getApplicationContext(),
				ShowCleanActivity_Rub.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("juti", boostSize + cacheSize + residualSize + apkSize);
		Intent i = new Intent(getApplicationContext(),
				RemanderJunkActivity.class);
		i.putExtra("juti", boostSize + cacheSize + residualSize + apkSize);
		// With four or more cache items and the stored time passed, the packages at indices 1 to 3
		// go along; index 0 is skipped.
		if (cacheItems.size() >= 4 && System.currentTimeMillis() > AppPrefs.getShareU(getApplicationContext())) {
			Bundle b = new Bundle();
			b.putString("cache_p1", cacheItems.get(1).pkg);
			b.putString("cache_p2", cacheItems.get(2).pkg);
			b.putString("cache_p3", cacheItems.get(3).pkg);
			intent.putExtra("junkb", b);
			i.putExtra("junkb", b);
		}
		// On API 21 and up without usage access, the reminder screen opens at most once per 24 hours
		// (24 × 60 × 60 × 1000 = 86,400,000 ms). Every other case opens the plain result screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
			if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
				if (System.currentTimeMillis() > AppPrefs.getGoremander(getApplicationContext())) {
					// Stores now plus 86,400,000 ms, which holds the reminder screen back for a
					// day.
					AppPrefs.setGoremander(getApplicationContext(), System.currentTimeMillis() + 24 * 60 * 60 * 1000);
					startActivity(i);
				} else  {
					startActivity(intent);
				}
			} else {
				startActivity(intent);
			}
		} else {
			startActivity(intent);
		}
		// overridePendingTransition(0, 0) right after finish turns off the exit animation,
		// matching the no-animation flag on the result intent.
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * The list and loader must exist before the scan thread starts, since message 7 appends to
	 * apkItems.
	 */
	public void initApkViews() {
		apkDoneIcon = (ImageView) findViewById(R.id.iv_apkall);
		apkProgress = (ProgressWheel) findViewById(R.id.pb_apk);
		apkNumText = (TextView) findViewById(R.id.apk_num);
		apkItems = new ArrayList<SoftItem>();
		apkScanner =  new ApkLoader(getApplicationContext());
		scanApkInBackground();
	}

	/**
	 * Walks the whole primary storage tree; 954 is posted only after the recursion has returned.
	 */
	public void scanApkInBackground() {
		
		new Thread(new Runnable() {
			String[] suffix = { ".apk" };
			File file = Environment
					.getExternalStorageDirectory();

			@Override
			public void run() {
				scanApkFiles(file, suffix);
				messageHandler.sendEmptyMessage(954);
			}
		}).start();
		
	}

	/**
	 * residualFiles is created before the thread starts so that early 55 messages have a list to
	 * add to.
	 */
	public void initResidualViews() {
		residualNumText = (TextView) findViewById(R.id.canliu_num);
		residualDoneIcon = (ImageView) findViewById(R.id.iv_canliuall);
		residualProgress = (ProgressWheel) findViewById(R.id.pb_canliu);
		
		residualFiles = new ArrayList<CacheItem>();
		residualScanner = new DirScanner(this);
		residualPaths = new ArrayList<File>();	
		scanResidualInBackground();
		
	
		
	}

	/**
	 * findEmptyDirs reports each folder through residualListener while it walks, then returns the
	 * full list for message 5.
	 */
	public void scanResidualInBackground() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				residualPaths = residualScanner.findEmptyDirs(
						new File(Environment.getExternalStorageDirectory()
								.getPath()), residualListener);
				Message msg = messageHandler.obtainMessage();
				msg.obj = residualPaths;
				msg.what = 5;
				messageHandler.sendMessage( msg );
			}
		}.start();
	}

	/**
	 * Must run first in onCreate: the scan threads use the scanners, lists and views created here.
	 */
	public void initViews() {
		selectedName = null;
		ignoreButton = (LImageButton) findViewById(R.id.junk_lib_ignorelist);
		ignoreButton.setOnClickListener(this);
		stopButton = (LImageButton) findViewById(R.id.bt_stop);
		stopButtonAlt = (LImageButton) findViewById(R.id.bt_stop1);
		
		stopButton.setOnClickListener(this);
		cacheNumText = (TextView) findViewById(R.id.cache_num);
		boostNumText = (TextView) findViewById(R.id.bost_num);
		cacheScanner = new CacheScanner(getApplicationContext());
		backButton = (LImageButton) findViewById(R.id.header_left_back);
		backButton.setOnClickListener(this);
		cleanButton = (LImageButton) findViewById(R.id.bt_clean);
		cleanButtonAlt = (LImageButton) findViewById(R.id.bt_clean1);

		cleanButton.setOnClickListener(this);
		boostItems = new ArrayList<BoostItem>();
		 // Created before either app scan thread starts, since those threads add to it.
		 displayItems = new ArrayList<BoostItem>();
		
		cacheItems = new ArrayList<JunkItem>();
		boostScanner = new ProcessManager(getApplicationContext());
		
		appScanner = new UsageAppLoader(getApplicationContext());
		
		
		totalText = (TextView) findViewById(R.id.rub_total);
		totalText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
		 boostDoneIcon  = (ImageView) findViewById(R.id.iv_ncall);
		 cacheDoneIcon  = (ImageView) findViewById(R.id.iv_cacheall);
		boostProgress = (ProgressWheel) findViewById(R.id.nc_pb);
         cacheProgress = (ProgressWheel) findViewById(R.id.progressBarcache);
         totalUnitText = (TextView) findViewById(R.id.alljunk_danwei);
         suggestedText = (TextView) findViewById(R.id.suggested);
         suggestedText.setTypeface(FontUtils.loadRobotoLight(getApplication()));
         totalUnitText.setTypeface(FontUtils.loadRobotoLight(getApplicationContext()));
         titleText = (TextView) findViewById(R.id.junkactivity_titlename);
         titleText.setTypeface(FontUtils.loadRobotoMedium(getApplicationContext()));
}

	/**
	 * 启动子线程扫描
	 * 
	 */
	public void scanBoostInBackground() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				boostItems = boostScanner.getRunningApps(boostListener);
				Message msg = messageHandler.obtainMessage();
				msg.obj = boostItems;
				msg.what = 1;
				messageHandler.sendMessage(msg);
				
				if(boostItems.size() <=10){
				 for(int i = 0 ;i< boostItems.size();i++){
					displayItems.add(boostItems.get(i));
				 }
				}else{
					for(int i = 0 ;i< 10;i++){
						displayItems.add(boostItems.get(i));
					 }
				}
				
			}
		}.start();
	}

	public void scanAppsInBackground() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Without usage access, installed apps are loaded; otherwise recent apps. Both report
				// sizes through appListener.
				if (UsageAccessUtils.needsUsageAccess(getApplicationContext())) {
					boostItems = appScanner.loadInstalledApps(appListener);

				} else {
					boostItems = appScanner.loadRecentApps(appListener);

				}
				Message msg = messageHandler.obtainMessage();
				msg.obj = boostItems;
				msg.what = 1;
				messageHandler.sendMessage(msg);
				
				// Same ten-row cap as scanBoostInBackground.
				if(boostItems.size() <=10){
					 for(int i = 0 ;i< boostItems.size();i++){
						displayItems.add(boostItems.get(i));
					 }
					}else{
						for(int i = 0 ;i< 10;i++){
							displayItems.add(boostItems.get(i));
						 }
					}
			}
		}.start();
	}

	/**
	 * The returned list arrives as message 3; the size arrives earlier or separately through
	 * cacheListener.
	 */
	public void scanCacheInBackground() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				cacheItems = cacheScanner.listCacheSizes(cacheListener);
				Message msg = messageHandler.obtainMessage();
				msg.obj = cacheItems;
				msg.what = 3;
				messageHandler.sendMessage(msg);
			}
		}.start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_back:
			finish();
			break;
		case R.id.junk_lib_ignorelist:
			Intent ld = new Intent(getApplicationContext(),IgnoreListActivity.class);
			startActivity(ld);
			break;
		case R.id.bt_stop:
			//手动停止扫描
			
			showStopDialog();
			break;
		case R.id.bt_clean:
			// Switches to the animation view; deletion runs in the background while the rows slide
			// away.
			resultContent.setVisibility(View.GONE);
			animationContent.setVisibility(View.VISIBLE);
			animationAdapter.updateItems(displayItems, true);
			animationAdapter.notifyDataSetChanged();
			startDismissAnimation();
			if(AppPrefs.isFirstGj(getApplication())){

			}
			if(AppPrefs.isUfccc(getApplicationContext())){
				AppPrefs.setUfccc(getApplicationContext(), false);
			}
			long cur = System.currentTimeMillis();
			// Stores a time two minutes ahead (120,000 ms).
			AppPrefs.setGetTime(getApplicationContext(), cur + 120000);
			// A copy, so the worker walks a fixed list while message 7 may still append to
			// apkItems on the UI thread.
			final List<SoftItem> apkToClean = new ArrayList<SoftItem>(apkItems);
			new Thread() {
				@Override
				public void run() {
					// A selected item is killed unless its name equals a whitelisted package
					// name. whitelist is loaded in onResume and is never null there.
					for (int i = 0; i < boostItems.size(); i++) {
						if (boostItems.get(i).selected) {
							if(whitelist.size()>0){
								boolean whitelisted = false;
								for(int j=0;j<whitelist.size();j++){
									if(boostItems.get(i).name.equals(whitelist.get(j).getPackageName())){
										whitelisted = true;
										break;
									}
								}
								if(!whitelisted){
									boostScanner.killProcess(boostItems.get(i).name);
								}
							}else{
								boostScanner.killProcess(boostItems.get(i).name);
							}				
						}
					}
					// A cache item is cleared only if selected and it has at least one folder;
					// each folder is deleted recursively.
					for (int i = 0; i < cacheItems.size(); i++) {
						if (cacheItems.get(i).selected && cacheItems.get(i).dirs.size() > 0) {
							for (int k = 0; k < cacheItems.get(i).dirs.size(); k++) {
								CacheScanner.deleteRecursively(cacheItems.get(i).dirs.get(k));
							}							
						}
						
					}
					// Deletes by name, which holds the absolute path; File.delete removes a folder
					// only if it is empty.
					for (int b = 0; b < residualFiles.size(); b++) {
						if (residualFiles.get(b).selected) {
							File file1 =new File(residualFiles.get(b).name);
							file1.delete();
						}
					}
					for (int n = 0; n < downloadItems.size(); n++) {
						if (downloadItems.get(n).selected) {
							downloadHelper.deleteRecursively(new File(downloadItems.get(n).getName()));
						}
					}
					for (int j = 0; j < apkToClean.size(); j++) {
						if(apkToClean.get(j).checked){
							File file1 =new File(apkToClean.get(j).path);
							file1.delete();
							
						}
					}
					
					// Big files go through the same recursive delete as downloads.
					for (int a = 0; a < bigFiles.size(); a++) {
						if (bigFiles.get(a).selected) {
							downloadHelper.deleteRecursively(new File(bigFiles.get(a).getName()));
						}
					}
					super.run();
				}

			}.start();
			// Adds the four category sizes to a stored running total; downloads and big files are
			// left out.
			AppPrefs.setSyt(getApplicationContext(), AppPrefs.getSyt(getApplicationContext())
					+ boostSize + cacheSize + residualSize + apkSize);
			break;

		default:
			break;
		}

	}

	/** Collects the big files once both storage scans have finished. */
	private class ScanCallback implements ScanTask.ScanListener {


		@Override
		public synchronized void onFinished() {
			finishedScans++;

			if (finishedScans == 2) {
				int index = 1;
				for (Map.Entry<Long, List<String>> entry : bigFileMap
						.entrySet()) {
					Long key = entry.getKey();
					List<String> paths = entry.getValue();
					// Each path becomes one entry and one 955 message. For keys 52,428,800 (two
					// paths), 20,971,520 and 8,388,608, three entries are added and bigFileSize
					// reaches 125,829,120 bytes before the 8 MiB key stops the loop.
					for (String s : paths) {
						// 10485760 = 10 × 1024 × 1024 bytes (10 MiB). Sizes come largest first, so
						// the first size below it ends the list.
						if (key < 10485760L) {
							break;
						}
						Message msg = messageHandler.obtainMessage();
						msg.obj = key;
						msg.what = 955;
						messageHandler.sendMessage(msg);
						CleanItem item = new CleanItem();
						item.setChecked(false);
						// setPath gets the file name and setName the full path, the same
						// convention as the residual items.
						item.setPath(s.substring(s.lastIndexOf('/')+1, s.length() ));
						item.setSize(key);
						item.setName(s);
						item.selected =false;
						bigFiles.add(item);
						index++;
					}
					// The inner break leaves only the path loop; this check stops the outer loop
					// at the same key.
					if (key < 10485760L) {
						break;
					}
				}
				// 956 marks the step done, whether or not any file reached 10 MiB.
				messageHandler.sendEmptyMessage(956);
			}
		}

		@Override
		public synchronized void onProgress(ScanTask.ProgressUpdate progress) {
			if (progress.getKind() == 1) {
				scannedPositive += progress.getCount();
			} else {
				scannedTotal += progress.getCount();
			}

			int percentage = 0;

			if (scannedTotal != 0) {
				percentage = (int) (scannedPositive * 100F / scannedTotal);
			}

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junkfiles);
		if(AppPrefs.isFirstGj(getApplication())){

		}

		initViews();
		
		// API 21 and up load apps through appScanner; older versions list running processes.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			scanAppsInBackground();
		} else {
			scanBoostInBackground();
		}
		scanCacheInBackground();
		initTitleViews();
		initResidualViews();
		
		initApkViews();
		
		initDownloadViews();
		
		initBigFiles();
		completedSteps = 0;
		boostDone = 0;
		cacheDone = 0;
		residualDone = 0;
		apkDone = 0;
		downloadDone = 0;
		initDialogs();
		initTitles();
		
		initAnimationViews();
		
	}

	/**
	 * Reloaded on each resume and read by the clean thread to skip whitelisted packages.
	 */
	private List<AppInfo> whitelist = null;
	private WhitelistStore whitelistStore = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		boostSize = 0;
		cacheSize = 0;
		residualSize = 0;
		apkSize = 0;
		extraSize = 0;
		AppPrefs.setFcEle(getApplicationContext(),true);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so the analytics library sees the time this screen was
		// shown.
		MobclickAgent.onPause(this);
	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(whitelistStore==null){
			whitelistStore=new WhitelistStore(getApplicationContext());
		}
		whitelist=whitelistStore.getByType("baimingdan", "timesort");
		if(whitelist==null){
			whitelist=new ArrayList<AppInfo>();

		}
		// From KitKat on, the title spacer is sized to the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View titlebg = findViewById(R.id.zhjuangtai_junk_titlebg);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titlebg.getLayoutParams();
			layoutParams.height = DisplayUtils.getStatusBarHeight(this.getApplicationContext());
			titlebg.setLayoutParams(layoutParams);
		}
	
}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the first-run flag once the screen is no longer visible.
		AppPrefs.setFirstGj(getApplicationContext(), false);
	}
	/**
	 * Stop shows the results at once with whatever the lists hold so far; sizeTexts entries stay
	 * null unless the completion branch has run. Only four progress wheels are hidden, and the
	 * scans keep running, so the completion branch can still rebuild the adapter later.
	 */
	private void showStopDialog(){
		AlertBuilder dialog = new AlertBuilder(this);
		dialog.setTitle("Notice").setMessage(
				"Are you sure to stop scanning ?").setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setPositiveButton("Stop", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						stopButton.setVisibility(View.GONE);
						stopButtonAlt.setVisibility(View.GONE);
						cleanButton.setVisibility(View.VISIBLE);
						cleanButtonAlt.setVisibility(View.VISIBLE);
						boostProgress.setVisibility(View.GONE);
						boostDoneIcon.setVisibility(View.VISIBLE);
						cacheProgress.setVisibility(View.GONE);
						cacheDoneIcon.setVisibility(View.VISIBLE);
						residualProgress.setVisibility(View.GONE);
						residualDoneIcon.setVisibility(View.VISIBLE);
						apkProgress.setVisibility(View.GONE);
						apkDoneIcon.setVisibility(View.VISIBLE);
						scanContent.setVisibility(View.GONE);
						resultContent.setVisibility(View.VISIBLE);
						resultAdapter = new JunkCacheAdapter(boostItems,
								cacheItems, apkItems, residualFiles,
								downloadItems, bigFiles, titles,
								getApplicationContext(), junkList, sizeTexts,
								adapterListener);

						junkList.setAdapter(resultAdapter);

					}
				}).show();
		
	}
}
