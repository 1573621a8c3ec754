/*
 * Shows one list of media entries from the shared MediaStore2 singleton in a grid: images when the
 * launching intent's "whatsapp" extra is 1, videos when it is 2. The user can select and delete
 * entries. onCreate reads that extra first, because initViews, refreshList, the select-all box and
 * the delete button all branch on it. Selection lives in each entry's selected flag, which the
 * select-all box and long presses set. The delete button counts those flags, asks for
 * confirmation, deletes the files, subtracts their sizes from the store's running total and
 * removes the entries. It then sets a result code and closes the screen once the list is empty.
 */
package com.melvavio.whatsapp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.umeng.analytics.MobclickAgent;
import com.melvavio.appmanager.MediaStore2;
import com.melvavio.model.AppDetail;
import com.app.utils.FontUtils;

import wjj.sweetalertdialog.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowWhatsAppActivity extends MyBaseActivity implements View.OnClickListener {
	
	private GridView gridView;
	private ImageListAdapter adapter;
	/**
	 * Singleton holding the image and video lists and their size totals, so deletions here change
	 * the lists any other MediaStore2.getInstance() caller sees.
	 */
	private MediaStore2 store;
	/**
	 * 1 for images and 2 for videos. Any other value loads no list, sets no title, and leaves
	 * select-all and delete doing nothing.
	 */
	private int mediaType;
	private TextView titleView;
	/**
	 * Chosen in onClick from the selected count and read later by the confirm callback, so it is
	 * set before the dialog is shown.
	 */
	private String message;
	private LButton deleteButton;
	private CheckBox selectAllBox;
	private LImageButton backButton;
	

	/**
	 * Must run after mediaType is read and before refreshList, which uses the adapter created
	 * here.
	 */
	private void initViews() {

		backButton = (LImageButton) findViewById(R.id.whatsapp_single_back);
		deleteButton = (LButton) findViewById(R.id.whatsapp_singleshow_bt);
		selectAllBox = (CheckBox) findViewById(R.id.whatsapp_singleshow_cb);

		store = MediaStore2.getInstance();

		deleteButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Every entry's flag is set to the box state, so unchecking also clears picks made
				// by long press; the adapter is then notified to redraw the check marks.
				if (mediaType == 1) {
					for (int k = 0; k < store.images.size(); k++) {
						store.images.get(k).selected = isChecked;
					}
					adapter.notifyDataSetChanged();
				} else if (mediaType == 2) {
					for (int k = 0; k < store.videos.size(); k++) {
						store.videos.get(k).selected = isChecked;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageListAdapter(this.getApplicationContext());
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// pkg is passed as the MIME type and version as the file path; a tap on an entry
				// whose pkg is null does nothing.
				String type = adapter.getItems().get(position).pkg;
				if (type != null) {
					// If no installed app handles the view intent, startActivity throws and the
					// toast is shown instead.
					try {
						Uri path = Uri.fromFile(new File(adapter.getItems().get(
								position).version));
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setDataAndType(path, type);
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"there is not software to open this file",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		gridView.setOnItemLongClickListener(longClickListener);

	}
	
	// Long press toggles the selection of the pressed item
	AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The row's checkbox is set directly and notifyDataSetChanged is not called, so only
			// the pressed cell changes on screen.
			CheckBox cb = (CheckBox) view.findViewById(R.id.whatsappiv_check);
			
			if (adapter.getItems().get(position).selected) {
				adapter.getItems().get(position).selected = false;
				cb.setChecked(false);
			} else {
				adapter.getItems().get(position).selected = true;
				cb.setChecked(true);
			}

			// Returning true consumes the long press, so the item click listener does not also
			// open the file.
			return true;
		}

	};

	/**
	 * Hands the store's list for the current type to the adapter and redraws; called once from
	 * onCreate.
	 */
	private void refreshList() {
		if (mediaType == 1) {
			adapter.updateItems(store.images, true);
			adapter.notifyDataSetChanged();

		}
		if (mediaType == 2) {
			adapter.updateItems(store.videos, true);
			adapter.notifyDataSetChanged();
		}

	}
	
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.whatsapp_single_back: {
			finish();
			break;
		}

		case R.id.whatsapp_singleshow_bt: {
			// num counts selected entries; with zero nothing happens and no dialog appears. For
			// example, one selected image gives the singular message and two give the plural.
			int num = 0;
			if (mediaType == 1) {
				for (int k = 0; k < store.images.size(); k++) {
					if (store.images.get(k).selected)
						num++;
				}
				if (num != 0) {
					if (num == 1) {
						message = "Your Image file has been deleted!";
					} else {
						message = "Your Image files have been deleted!";
					}
					new SweetAlertDialog(
							ShowWhatsAppActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("Delete the file?")
							.setContentText("The deleted file(s) can not be recovered!")
							.setCancelText(getResources().getString(R.string.a_cancle))
							.setConfirmText(getResources().getString(R.string.a_clean))
							.showCancelButton(true)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
								@Override
								public void onClick(final SweetAlertDialog dialog) {
									// Removed entries are gathered in temp and dropped only after
									// the loop, since removing inside the indexed loop would shift
									// later entries past i.
									List<AppDetail> temp = new ArrayList<AppDetail>();
									try {
										for (int i = 0; i < store.images.size(); i++) {
											if (store.images.get(i).selected) {
												// imageSize drops by each checked entry's size, and
												// the entry leaves the list, once its file is gone.
												File file = new File(
														store.images.get(i).version);

												// An entry counts as deleted if delete succeeds or
												// the file is already missing. If delete fails and
												// the file remains, the entry stays listed and
												// selected. Example: imageSize 400 with checked
												// entries of 100 and 50, both removed, ends at 250.
												if (file.delete() || !file.exists()) {
													store.imageSize = store.imageSize
															- store.images.get(i).size;
													temp.add(store.images.get(i));
												}

											}
										}
										store.images.removeAll(temp);
										// Result code 188 is set after removeAll. An exception in
										// the loop skips both, while sizes already subtracted stay
										// reduced.
										setResult(188);											

									} catch (Exception ex) {
									}

									// The adapter is refreshed whether or not the loop finished.
									adapter.updateItems(
											store.images,
											true);
									adapter.notifyDataSetChanged();
									
									// With nothing left the activity closes. Otherwise the same
									// dialog becomes a success message with its listeners cleared,
									// so its buttons no longer run this deletion.
									if (0 == store.images.size()) {
										finish();
									} else {
										dialog.setTitleText("Deleted!")
												.setContentText(message)
												.setConfirmText("OK")
												.showCancelButton(false)
												.setCancelClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
												.setConfirmClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
												.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
									}

								}
							}).show();

				}
			}
			// Mirrors the image branch with videos, videoSize and result code 288; num is still
			// zero here because only one branch can match mediaType.
			if (mediaType == 2) {
				for (int k = 0; k < store.videos.size(); k++) {
					if (store.videos.get(k).selected)
						num++;
				}
				if (num != 0) {
					if (num == 1) {
						message = "Your Video file has been deleted!";
					} else {
						message = "Your Videos files have been deleted!";
					}
					new SweetAlertDialog(
							ShowWhatsAppActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("Delete the file?")
							.setContentText("The deleted file(s) can not be recovered!")
							.setCancelText(getResources().getString(R.string.a_cancle))
							.setConfirmText(getResources().getString(R.string.a_clean))
							.showCancelButton(true)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
								@Override
								public void onClick(final SweetAlertDialog dialog) {
									List<AppDetail> temp = new ArrayList<AppDetail>();
									try {
										for (int i = 0; i < store.videos.size(); i++) {
											if (store.videos.get(i).selected) {
												File file = new File(
														store.videos.get(i).version);

												if (file.delete() || !file.exists()) {
													store.videoSize = store.videoSize
															- store.videos.get(i).size;
													temp.add(store.videos.get(i));
												}

											}
										}
										store.videos.removeAll(temp);
										setResult(288);

									} catch (Exception ex) {
									}

									adapter.updateItems(
											store.videos,
											true);
									adapter.notifyDataSetChanged();
									
									if (0 == store.videos.size()) {
										finish();
									} else {
										dialog.setTitleText("Deleted!")
												.setContentText(message)
												.setConfirmText("OK")
												.showCancelButton(false)
												.setCancelClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
												.setConfirmClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
												.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
									}

								}
							}).show();
				}
			}

		}
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_single_show);

	
		// Defaults to 0 when the extra is missing, which matches no branch below.
		mediaType = getIntent().getIntExtra("whatsapp", 0);

		titleView = (TextView) findViewById(R.id.whatsapp_single_title);
		titleView.setTypeface(FontUtils.loadRobotoMedium(this.getApplicationContext()));

		if (mediaType == 1) {
			titleView
					.setText(getResources().getString(R.string.whatsappimage_title));
		} else if (mediaType == 2) {
			titleView
					.setText(getResources().getString(R.string.whatsappvides_title));
		}
		
		initViews();
		refreshList();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent can time each visit to this screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

}
