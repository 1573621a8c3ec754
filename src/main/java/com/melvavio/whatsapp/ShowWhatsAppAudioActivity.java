/*
 * Lists either the store's audioList or its chatList in a ListView, chosen by the intent's
 * "whatsapp2" extra (11 or 22). The user can open, select and delete those files. onCreate reads
 * the extra before initViews, which loads the matching list into the adapter and wires the
 * select-all box, the tap handler and the buttons. The delete button counts selected entries and
 * confirms in a dialog. It then deletes each selected file, lowers audioSize or voiceSize, drops
 * the removed entries and sets a result code, closing the screen when the list becomes empty.
 */
package com.melvavio.whatsapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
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

public class ShowWhatsAppAudioActivity extends MyBaseActivity implements View.OnClickListener {

	private ListView listView;
	private AudioListAdapter adapter;
	/**
	 * Singleton whose lists and size totals are changed here, so any other
	 * MediaStore2.getInstance() caller sees the result.
	 */
	private MediaStore2 store;
	/**
	 * 11 selects audioList and 22 chatList. Any other value loads no list and makes select-all and
	 * delete do nothing.
	 */
	private int mediaType;
	private TextView titleView;
	private LButton deleteButton;
	private CheckBox selectAllBox;
	private LImageButton backButton;
	/**
	 * Set in onClick from the selected count and read later by the confirm callback.
	 */
	private String message;

	/**
	 * Needs mediaType already set, since it decides which store list is loaded into the adapter
	 * here.
	 */
	private void initViews() {

		store = MediaStore2.getInstance();
		backButton = (LImageButton) findViewById(R.id.whatsapp_audio_back);
		backButton.setOnClickListener(this);

		deleteButton = (LButton) findViewById(R.id.whatsapp_audioshow_bt);
		deleteButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView_whatsapp_audio);
		adapter = new AudioListAdapter(this.getApplicationContext());
		listView.setAdapter(adapter);

		if (mediaType == 11) {
			adapter.updateItems(store.audioList,
					true);
		} else if (mediaType == 22) {
			adapter.updateItems(store.chatList,
					true);
		}

		selectAllBox = (CheckBox) findViewById(R.id.whatsapp_audioshow_cb);

		selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Sets the flag on every entry of the current list, so unchecking clears earlier
				// picks too, then redraws the rows.
				if (mediaType == 11) {
					for (int k = 0; k < store.audioList.size(); k++) {
						store.audioList.get(k).selected = isChecked;
					}
					adapter.notifyDataSetChanged();
				} else if (mediaType == 22) {
					for (int k = 0; k < store.chatList.size(); k++) {
						store.chatList.get(k).selected = isChecked;
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// pkg is used as the MIME type and version as the file path. There is no null
				// check here, so a null pkg sends the intent with data and no type.
				String type = adapter.getItems().get(position).pkg;
				// startActivity throws when no app handles the intent, and the toast reports it.
				try {
					Uri path = Uri.fromFile(new File(adapter.getItems().get(position).version));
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
		});

	}

	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whatsapp_audio_back: {
			finish();
			break;
		}

		case R.id.whatsapp_audioshow_bt: {
			// num counts selected audio entries and num2 selected chat entries. Only the counter
			// for the current mediaType is used, and a zero count shows no dialog.
			int num = 0;
			int num2 = 0;

			if (mediaType == 11) {
				for (int k = 0; k < store.audioList.size(); k++) {
					if (store.audioList.get(k).selected)
						num++;
				}
				if (num != 0) {
					if (num == 1) {
						// Singular text for exactly one selected file, plural otherwise.
						message = "Your Audio file has been deleted!";
					} else {
						message = "Your Audio files have been deleted!";
					}
					new SweetAlertDialog(
							ShowWhatsAppAudioActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("Delete the file?")
							.setContentText("The deleted file(s) can not be recovered!")
							.setCancelText(getResources().getString(R.string.a_cancle))
							.setConfirmText(getResources().getString(R.string.a_clean))
							.showCancelButton(true)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
								@Override
								public void onClick(final SweetAlertDialog dialog) {
									// Entries are collected during the loop and removed
									// afterwards, so indices stay valid. audioSize drops only for
									// checked entries whose file no longer exists.
									List<AppDetail> temp = new ArrayList<AppDetail>();
									try {
										for (int i = 0; i < store.audioList.size(); i++) {
											if (store.audioList.get(i).selected) {
												File file = new File(
														store.audioList.get(i).version);

												// Example: audioSize 900 with two checked entries of
												// 300 and 200 whose files delete ends at 400. A file
												// that fails to delete and still exists keeps its
												// entry and its size.
												if (file.delete() || !file.exists()) {
													store.audioSize = store.audioSize
															- store.audioList
																	.get(i).size;
													temp.add(store.audioList
															.get(i));
												}

											}
										}
										store.audioList.removeAll(temp);
										// Result code 388 is set only after removeAll. An
										// exception in the loop skips both, leaving sizes already
										// lowered.
										setResult(388);
									} catch (Exception ex) {
									}

									// The refresh runs even after a caught exception, so the list
									// shows whatever entries remain.
									adapter.updateItems(
											store.audioList,
											true);
									adapter.notifyDataSetChanged();
									// When the list empties the activity finishes. Otherwise the
									// dialog switches to a success state with both listeners
									// cleared, so another tap does not repeat the deletion.
									if (0 == store.audioList.size()) {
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

			// Chat branch: same steps with chatList, voiceSize and result code 488.
			if (mediaType == 22) {
				for (int k = 0; k < store.chatList.size(); k++) {
					if (store.chatList.get(k).selected)
						num2++;
				}
				if (num2 != 0) {
					if (num2 == 1) {
						message = "Your Chat file has been deleted!";
					} else {
						message = "Your Chat files have been deleted!";
					}
					new SweetAlertDialog(
							ShowWhatsAppAudioActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("Delete the file?")
							.setContentText("The deleted file(s) can not be recovered!")
							.setCancelText(getResources().getString(R.string.a_cancle))
							.setConfirmText(getResources().getString(R.string.a_clean))
							.showCancelButton(true)
							.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
								@Override
								public void onClick(final SweetAlertDialog dialog) {
									// Same flow as audio, for chat entries: voiceSize is reduced
									// and the entries are removed after the loop.
									List<AppDetail> temp = new ArrayList<AppDetail>();
									try {
										for (int i = 0; i < store.chatList.size(); i++) {
											if (store.chatList.get(i).selected) {
												File file = new File(
														store.chatList.get(i).version);

												// As in the audio branch, a file deleted now and a
												// file already absent both count as removed.
												if (file.delete() || !file.exists()) {
													store.voiceSize = store.voiceSize
															- store.chatList.get(i).size;
													temp.add(store.chatList.get(i));
												}

											}
										}
										store.chatList.removeAll(temp);
										setResult(488);
									} catch (Exception ex) {
									}

									adapter.updateItems(
											store.chatList,
											true);
									adapter.notifyDataSetChanged();
									if (0 == store.chatList.size()) {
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
		setContentView(R.layout.activity_whatsapp_showaudio);

	
		
		// Defaults to 0 if the extra is absent; then no title is set and initViews loads no list.
		mediaType = getIntent().getIntExtra("whatsapp2", 0);
		titleView = (TextView) findViewById(R.id.whats2_titlename);
		titleView.setTypeface(FontUtils.loadRobotoMedium(this.getApplicationContext()));
		if (mediaType == 11) {
			titleView
					.setText(getResources().getString(R.string.whatsappaudio_title));
		} else if (mediaType == 22) {
			titleView
					.setText(getResources().getString(R.string.whatsappvoice_title));
		}

		initViews();

	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();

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
