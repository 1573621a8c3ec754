/*
 * Screen that lists the videos held in LocalMediaActivity.videoList in a grid, lets the user mark
 * them, and deletes marked files after confirmation. onCreate sets up the views with the delete
 * button disabled and a progress wheel showing. loadVideos then points videos at the shared list,
 * and a background thread posts message 200. The handler hides the wheel, enables the button and
 * hands the list to the adapter. Long-press toggles a mark, a tap opens the file in an external
 * viewer, and a deletion that removed files sets result 222.
 */
package com.melvavio.localmedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.demo.activity.ProgressWheel;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wjj.sweetalertdialog.SweetAlertDialog;

public class LocalVideoActivity extends MyBaseActivity implements
		OnClickListener, OnItemClickListener {
	private GridView gridView;
	private LImageButton backButton;
	private LButton showButton;
	private VideoAdapter videoAdapter;
	private TextView titleView;
	private String deleteMessage;
	private ProgressWheel progressWheel;
	/**
	 * Created during construction on the main thread, so handleMessage runs there even when the
	 * message comes from a background thread; only what 200 is acted on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				progressWheel.setVisibility(View.GONE);
				showButton.setClickable(true);
				videoAdapter.updateItems(videos, true);
				videoAdapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whatsapp_single_back:
			this.finish();
			break;
		case R.id.whatsapp_singleshow_bt:
			// Counts marked videos; none means no dialog, and the count only picks the singular or
			// plural success text.
			int checkid = 0;
			for (int i = 0; i < videos.size(); i++) {
				if (videos.get(i).checked) {
					checkid++;
				}
			}
			if (checkid == 0)
				break;
			else if (checkid == 1)
				deleteMessage = "Your Video file has been deleted!";
			else
				deleteMessage = "Your Video files have been deleted!";
			// The confirm listener does the deletion, then reuses this dialog to show
			// deleteMessage with a single OK button and no listeners.
			final SweetAlertDialog render = new SweetAlertDialog(
					LocalVideoActivity.this, 3);
			render.setTitleText("Delete the file?").setContentText("The deleted file(s) can not be recovered!")
					.setCancelText(getResources().getString(R.string.a_cancle))
					.setConfirmText(getResources().getString(R.string.a_clean))
					.showCancelButton(true)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							List<VideoItem> listItems = new ArrayList<VideoItem>();
							try {
								// Checked items are deleted from disk and MediaStore, and the
								// sizes of those actually deleted are taken off
								// LocalMediaActivity.totalSize. They are only collected here,
								// because removing them inside the loop would shift the indexes.
								// An exception skips the rest, items deleted so far are still
								// removed, and the adapter is refreshed either way.
								int i = 0;
								while (i < videos.size()) {
									if (videos.get(i).checked) {
										File file = new File(videos.get(i)
												.getPath());
									
										if (file.delete()) {
											LocalMediaActivity.totalSize -= videos.get(i).getSize();
											listItems.add(videos.get(i));
											deleteVideoFile(file);
										}
									}
									i++;
								}
						
							} catch (Exception e) {
							}
							// videos refers to this same shared list, so removing here also
							// shrinks the list the delete count reads.
							LocalMediaActivity.videoList
									.removeAll(listItems);
							if (!listItems.isEmpty()) {
								// tells the caller that files were deleted
								LocalVideoActivity.this.setResult(222);
							}
							videoAdapter.updateItems(LocalMediaActivity.videoList, true);
							videoAdapter.notifyDataSetChanged();
							sDialog.setTitleText("Deleted!").setContentText(deleteMessage).setConfirmText("OK")
									.showCancelButton(false)
									.setCancelClickListener((SweetAlertDialog.OnSweetAlertClickListener) null)
									.setConfirmClickListener((SweetAlertDialog.OnSweetAlertClickListener) null).changeAlertType(
											2);
						}

					}).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whatsapp_single_show);
		initViews();
		titleView.setText(getResources().getString(R.string.whatsappvides_title));
		loadVideos();
	}

	private void initViews() {
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.VISIBLE);
		backButton = (LImageButton) findViewById(R.id.whatsapp_single_back);
		backButton.setOnClickListener(this);
		showButton = (LButton) findViewById(R.id.whatsapp_singleshow_bt);
		showButton.setOnClickListener(this);
		showButton.setClickable(false);
		titleView = (TextView) findViewById(R.id.whatsapp_single_title);
		gridView = (GridView) findViewById(R.id.gridview);
		videoAdapter = new VideoAdapter(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this.longClickListener);
		gridView.setAdapter(videoAdapter);
	}
	
	/**
	 * Removes the MediaStore row whose stored path equals the deleted file's path, then asks the
	 * scanner to look at that path.
	 */
	private void deleteVideoFile(File file) {  
        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});  
          
        MediaScanHelper.scanMedia(LocalVideoActivity.this, file);  
    }  

	/**
	 * Null until loadVideos runs; the delete button stays unclickable until the handler has bound
	 * the list, so the delete branch of onClick never reads it earlier.
	 */
	public List<VideoItem> videos = null;

	private void loadVideos() {
		videos = LocalMediaActivity.videoList;
		// The thread loads nothing itself; it only posts the message that binds the already loaded
		// list on the main thread.
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(200);
				super.run();
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any failure, including no installed app for the MIME type, ends in a toast instead of a
		// crash.
		try {
			// Reads the item from the adapter's list, whose order matches the grid positions.
			Uri uri = Uri.fromFile(new File(videoAdapter.getItems().get(position).getPath()));  
		    Intent intent = new Intent();  
		    intent.setAction(Intent.ACTION_VIEW);  
		    intent.setDataAndType(uri, videoAdapter.getItems().get(position).getMimeType());  
		    startActivity(intent);  
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "there is not software to open this file", Toast.LENGTH_SHORT).show();
		}
		
	}

	OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Sets both the item flag and the checkbox; setChecked also fires the adapter's
			// listener, which writes the same flag and updates the mask.
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.whatsappiv_check);
			if (videoAdapter.getItems().get(position).checked) {
				videoAdapter.getItems().get(position).checked = false;
				checkBox.setChecked(false);
			} else {
				videoAdapter.getItems().get(position).checked = true;
				checkBox.setChecked(true);
			}
			// Returning true consumes the long press, so no item click follows it and the file is
			// not opened.
			return true;
		}
	};
}
