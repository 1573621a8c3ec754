/*
 * Browses the file system one directory at a time, starting from the path passed in the intent.
 * loadDirectory refills the entries list in place, and FileListAdapter reads that same list, so
 * every reload clears and refills it and then notifies the adapter. pathStack records the
 * directories entered and feeds the horizontal breadcrumb bar. Callers push onto it or pop from it
 * only after checking that loadDirectory really changed currentPath. Tapping a file opens an
 * action dialog, while the menu popup jumps home, redraws the list or creates items, and creation
 * results come back through refreshHandler.
 */
package com.velvatra;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.view.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowerActivity extends MyBaseActivity implements
		View.OnClickListener {

	private ListView fileListView;
	private List<FileEntry> entries = new ArrayList<FileEntry>();
	private String homePath = FileStatsUtils.getHomePath();
	/**
	 * This is the directory being listed. onCreate replaces it with the intent's browerpath extra,
	 * and loadDirectory changes it only after a successful listing.
	 */
	private String currentPath = "/";
	/**
	 * The name of the row that FileListAdapter highlights; it is null when the intent has no
	 * bigfile_name extra.
	 */
	private String bigFileName;
	private BaseAdapter listAdapter = null;
	private PopupWindow menuPopup;
	private LImageButton menuButton;
	private LImageButton backButton;
	private FileActionDialog actionDialog;
	private TextView pathText;
	private HorizontalListView pathListView;
	private RelativeLayout operationBar;
	private HorizontalPathAdapter pathAdapter;
	private Button cancelButton, firstButton;

	/**
	 * The directory where Back closes the activity instead of going up. It is set from the intent
	 * and moved by the jump-home menu entry.
	 */
	private String startPath;

	private final int modeRename = 1;
	private final int modeMkdir = 2;
	private final int modeMkfile = 3;
	private final int modeCopy = 4;
	private final int modeMove = 5;
	/**
	 * Chooses between the copy and move success messages in pasteHandler.
	 */
	private boolean copyMode = false;

	private ProgressDialog progressDialog;

	/**
	 * The breadcrumb of directories, with the outermost first; after a successful navigation the
	 * last element is currentPath.
	 */
	private List<File> pathStack;

	/**
	 * 打开文件
	 */
	private void openFile(String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		File file = new File(path);
		// The MIME type is worked out from the file name alone, not from the file's contents.
		String type = FileStatsUtils.getMimeType(file.getName());
		intent.setDataAndType(Uri.fromFile(file), type);
		// If no installed app handles the type, startActivity throws ActivityNotFoundException,
		// and that is turned into a short toast.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app can open this file", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Must run after currentPath has been set, because it seeds pathStack with that one directory.
	 */
	private void initPathBar() {
		backButton = (LImageButton) findViewById(R.id.header_left_wenjian);
		backButton.setOnClickListener(this);
		pathText = (TextView) findViewById(R.id.file_path);
		pathText.setText(new File(currentPath).getName());
		pathListView = (HorizontalListView) findViewById(R.id.lv_horizontal);
		pathAdapter = new HorizontalPathAdapter(getApplicationContext());
		pathStack = new ArrayList<File>();
		pathStack.add(new File(currentPath));
		pathListView.setAdapter(pathAdapter);
		pathAdapter.updateItems(pathStack, true);
		pathAdapter.notifyDataSetChanged();
		pathListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// With a single element there is no shallower directory to jump to.
						if (pathStack.size() == 1)
							return;
						String newpath = pathStack.get(arg2).getAbsolutePath();
						loadDirectory(newpath);
						// Everything after the tapped cell is dropped. For example, with the stack
						// [/sdcard, /sdcard/A, /sdcard/A/B], tapping index 0 gives num = 3 - 0 - 1
						// = 2, which leaves [/sdcard].
						int num = pathStack.size() - arg2 - 1;
						for (int i = 0; i < num; i++) {
							pathStack.remove(pathStack.size() - 1);
						}
						pathAdapter.updateItems(pathStack, true);
						pathAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Builds a new popup on every menu tap. onClick dismisses it through the menuPopup field, so
	 * that field must hold the popup currently showing.
	 */
	private void showMenuPopup() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.menu_layout, null);
		RelativeLayout btnTiao = (RelativeLayout) contentView
				.findViewById(R.id.rl_tiao);
		RelativeLayout btnShua = (RelativeLayout) contentView
				.findViewById(R.id.rl_shua);
		RelativeLayout btnNewNew = (RelativeLayout) contentView
				.findViewById(R.id.rl_xinjian);
		btnTiao.setOnClickListener(this);
		btnShua.setOnClickListener(this);
		btnNewNew.setOnClickListener(this);
		menuPopup = new PopupWindow(contentView);
		this.getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1080-pixel-wide display gives 540 + 150 = 690 pixels.
		int ScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		menuPopup.setWidth((ScreenWidth / 2) + 150); // 宽度为半个屏幕宽度加150
		menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 高度自适应内容
		menuPopup.setFocusable(true);// 获取焦点
		menuPopup.setAnimationStyle(R.style.mystyle);
		ColorDrawable cd = new ColorDrawable(0x0000);
		// 透明背景
		menuPopup.setBackgroundDrawable(cd);
	}

	/**
	 * Rescans currentPath after deleting, so the removed row disappears from the list.
	 */
	public void deleteFile(File file) {
		FileStatsUtils.delete(file);
		loadDirectory(currentPath);
		Toast.makeText(this, "Deleted successfully！", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * When listEntries returns null because the path cannot be listed, entries and currentPath are
	 * left unchanged. Callers compare currentPath with the target afterwards to learn whether
	 * navigation happened.
	 */
	public void loadDirectory(String path) {
		ArrayList<FileEntry> newEntries = FileOperations.listEntries(this, path);
		if (newEntries != null) {
			entries.clear();
			entries.addAll(newEntries);
			// The adapter holds a reference to entries, so that list is refilled in place rather
			// than replaced; newEntries is only a temporary holder.
			newEntries.clear();
			currentPath = path;
			listAdapter.notifyDataSetChanged();
		}
	}

	public void showNoPermissionDialog() {
		new AlertDialog.Builder(this)
				.setMessage(
						this.getResources().getString(R.string.nopermission))
				.setTitle("Prompt:")
				.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	public boolean isCopyMode() {
		return copyMode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header back button closes the activity whatever the current depth.
		case R.id.header_left_wenjian:
			finish();
			break;
		case R.id.rl_tiao:
			loadDirectory(homePath);
			// The breadcrumb is reset to home only when the home listing succeeded. startPath
			// moves there too, so Back then closes the activity at home.
			if (homePath.equals(currentPath)) {
				startPath = homePath;
				pathStack.clear();
				pathStack.add(new File(homePath));
				pathAdapter.updateItems(pathStack, true);
				pathAdapter.notifyDataSetChanged();
			}
			menuPopup.dismiss();
			break;
		case R.id.rl_shua:
			// Redraws rows from the entries already loaded; it does not rescan the directory.
			listAdapter.notifyDataSetChanged();
			menuPopup.dismiss();
			break;
		case R.id.rl_xinjian:
			// The result arrives later as a refreshHandler message with what 1 (folder) or 2
			// (file).
			FileOperations.showCreateDialog(this, currentPath, refreshHandler);
			menuPopup.dismiss();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_file_brower_app);
		bigFileName = null;
		// When the extra is absent, bigFileName stays null and no row is highlighted.
		bigFileName = getIntent().getStringExtra("bigfile_name");
		currentPath = getIntent().getStringExtra("browerpath");
		startPath = currentPath;

		// initPathBar reads currentPath, so it has to follow the assignment from the intent.
		initPathBar();
		operationBar = (RelativeLayout) findViewById(R.id.linear_id);
		firstButton = (Button) findViewById(R.id.button1);
		cancelButton = (Button) findViewById(R.id.button2);
		cancelButton.setOnClickListener(cancelListener);
		// The operation bar starts hidden; pasteHandler and cancelListener hide it again.
		operationBar.setVisibility(View.GONE);
		menuButton = (LImageButton) findViewById(R.id.header_right_menu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuPopup();
				menuPopup.showAsDropDown(v);
			}
		});

		fileListView = (ListView) findViewById(R.id.lv_filebrower);
		// The adapter shares the entries list. It must exist before loadDirectory runs, because
		// loadDirectory notifies it.
		listAdapter = new FileListAdapter(this, entries,bigFileName);
		fileListView.setAdapter(listAdapter);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final FileEntry entry = entries.get(position);
				// Rows that cannot be read get a permission dialog instead of any action.
				if (entry.canRead == false) {
					showNoPermissionDialog();
				} else {
					if (entry.isDirectory) {
						loadDirectory(entry.path);
						// The entry is pushed onto the breadcrumb only if the listing succeeded
						// and currentPath moved to it.
						if (entry.path.equals(currentPath)) {
							pathStack.add(new File(entry.path));
							pathAdapter.updateItems(pathStack, true);
							pathAdapter.notifyDataSetChanged();
						}
					} else {
						actionDialog = new FileActionDialog(FileBrowerActivity.this, R.style.CustomDialog4,
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										switch (arg0.getId()) {
										case R.id.lf_open:
											openFile(entry.path);
											actionDialog.dismiss();
											break;
										case R.id.lf_delete:
											deleteFile(new File(entry.path));
											actionDialog.dismiss();
											break;
										case R.id.lf_detail:
											// Unlike open and delete, showing details leaves the
											// action dialog open under the info dialog.
											FileOperations.showDetail(FileBrowerActivity.this,new File(entry.path));
											break;
										}
									}
								});
						actionDialog.show();
						// setFileName needs the views created in onCreate, which the first show()
						// runs, so it must come after show().
						actionDialog.setFileName(entry.name);
					}
				}
			}
		});

		registerForContextMenu(fileListView);
		// The first listing; it needs listAdapter, which is set above.
		loadDirectory(currentPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// At the start directory Back closes the activity. Deeper down it goes to the parent,
			// and at the root, where there is no parent, it also closes.
			if (startPath.equals(currentPath)) {
				finish();
			} else {
				File file = new File(currentPath);
				String parent = file.getParent();
				if (parent != null) {
					loadDirectory(parent);
					// File.equals compares path strings, so the breadcrumb entry is removed only
					// if it was built from exactly the same path text as currentPath.
					pathStack.remove(file);
					pathAdapter.updateItems(pathStack, true);
					pathAdapter.notifyDataSetChanged();
				} else {
					finish();
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the Back key, so the default finish is skipped.
		return true;
	}

	/**
	 * Message codes: what 0 shows the rename message, 1 the new-folder message and 2 the new-file
	 * message. FileOperations sends 1 and 2. Each case reloads currentPath before its toast, and
	 * any other code is ignored.
	 */
	public Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				loadDirectory(currentPath);
				Toast.makeText(
						FileBrowerActivity.this,
						FileBrowerActivity.this.getResources().getString(
								R.string.renamesuccessed),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				loadDirectory(currentPath);
				Toast.makeText(
						FileBrowerActivity.this,
						FileBrowerActivity.this.getResources().getString(
								R.string.makedirsuccessed),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				loadDirectory(currentPath);
				Toast.makeText(
						FileBrowerActivity.this,
						FileBrowerActivity.this.getResources().getString(
								R.string.makefilesuccessed),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * On what 0 it dismisses the progress dialog, reloads the current directory, hides the
	 * operation bar and picks the copy or move message from copyMode.
	 */
	private final Handler pasteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				progressDialog.dismiss();
				Log.i("===========", "_currentPath==" + currentPath);
				loadDirectory(currentPath);
				operationBar.setVisibility(View.GONE);
				if (isCopyMode()) {
					Toast.makeText(
							getApplicationContext(),
							FileBrowerActivity.this.getResources().getString(
									R.string.copysuccessed), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(
							getApplicationContext(),
							FileBrowerActivity.this.getResources().getString(
									R.string.movefilesuccessed),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancelling only hides the bar; no file changes are made here.
			operationBar.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics sessions are paused and resumed together with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
