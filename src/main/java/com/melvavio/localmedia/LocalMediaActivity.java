/*
 * Loads the pictures, music, videos and Download files on a worker thread, then shows them with
 * their counts and sizes. onCreate wires the buttons and starts a thread that runs load, which
 * fills the lists and sums totalSize. Message 100 to the handler then brings control back to the
 * UI thread, which hides the wheel, enables Delete and fills the labels and the current list. show
 * records the chosen list in shown, and deleteChecked works only on that list. totalSize is static
 * and is lowered by each deletion here and in LocalVideoActivity; showSizes only reads it, so the
 * total label is a running figure and not a recount.
 */
package com.melvavio.localmedia;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;
import com.garnorio.material.demo.activity.MyBaseActivity;
import com.garnorio.material.demo.activity.ProgressWheel;
import com.garnorio.material.widget.LButton;
import com.garnorio.material.widget.LImageButton;
import com.ixmelia.model.CleanItem;
import com.melvavio.function.similarptoto.SimilarPhotoActivity;
import com.melvavio.function.similarptoto.TestActivity;
import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.StorageScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wjj.sweetalertdialog.SweetAlertDialog;

/**
 * Space cleaner: the pictures, videos and music the media store lists and the files in the
 * Download folder, each with its count and size. Pictures, music and downloads are listed here to
 * select and delete; videos open LocalVideoActivity (result 222 after a delete). The pictures view
 * also opens the similar-photo groups (TestActivity) and the two-photo comparison.
 */
public class LocalMediaActivity extends MyBaseActivity implements View.OnClickListener {
	/** Shared with LocalVideoActivity, which deletes from it and takes the sizes off totalSize. */
	public static List<VideoItem> videoList = new ArrayList<VideoItem>();
	/** Bytes of all four kinds together. */
	public static long totalSize;

	/**
	 * load replaces these lists wholesale on the worker thread. Until message 100 arrives, they
	 * are the empty lists made here, so the adapters have nothing to show.
	 */
	private List<MediaItem> images = new ArrayList<MediaItem>();
	private List<AudioItem> audios = new ArrayList<AudioItem>();
	private List<CleanItem> downloads = new ArrayList<CleanItem>();
	private ImageAdapter imageAdapter;
	private AudioAdapter audioAdapter;
	private AudioFileAdapter downloadAdapter;
	private GridView gridView;
	private ListView listView;
	private ProgressWheel progressWheel;
	private TextView totalText;
	private LButton imageButton, videoButton, audioButton, downloadButton, deleteButton;
	/** Which list is on screen: R.id.bt_image, R.id.bt_audio or R.id.bt_download. */
	private int shown = R.id.bt_image;

	/**
	 * Built with the no-argument constructor while the activity is created, so it is bound to the
	 * UI thread's looper and handleMessage may touch views. The only message it acts on is 100,
	 * which is sent once after load returns.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				progressWheel.setVisibility(View.GONE);
				deleteButton.setClickable(true);
				showSizes();
				// Re-shows whichever list shown names rather than always the pictures, so a tab
				// tapped while loading stays selected.
				show(shown);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locakmedia);
		((LImageButton) findViewById(R.id.filemanager_back)).setOnClickListener(this);
		totalText = (TextView) findViewById(R.id.localmedia_total);
		imageButton = (LButton) findViewById(R.id.bt_image);
		videoButton = (LButton) findViewById(R.id.bt_video);
		audioButton = (LButton) findViewById(R.id.bt_audio);
		downloadButton = (LButton) findViewById(R.id.bt_download);
		deleteButton = (LButton) findViewById(R.id.bt_delete);
		imageButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.bt_similar_groups).setOnClickListener(this);
		findViewById(R.id.bt_similar_pair).setOnClickListener(this);
		// Delete stays off until message 100, so deleteChecked cannot run on the lists before load
		// has replaced them.
		deleteButton.setClickable(false);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		gridView = (GridView) findViewById(R.id.gridview);
		listView = (ListView) findViewById(R.id.listview);
		imageAdapter = new ImageAdapter(this);
		audioAdapter = new AudioAdapter(this);
		downloadAdapter = new AudioFileAdapter(this);
		gridView.setAdapter(imageAdapter);
		// The media store queries and the Download scan run off the UI thread. Views are touched
		// only later, through the handler.
		new Thread() {
			@Override
			public void run() {
				load();
				handler.sendEmptyMessage(100);
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	private void load() {
		List<MediaItem> imageRows = (List<MediaItem>) new LocalImageLoader(this).loadImages();
		List<AudioItem> audioRows = (List<AudioItem>) new AudioQuery(this).queryAudioFiles();
		// A null result from either loader becomes an empty list, so sizeOf, showSizes and the
		// adapters can iterate without null checks.
		images = imageRows != null ? imageRows : new ArrayList<MediaItem>();
		audios = audioRows != null ? audioRows : new ArrayList<AudioItem>();
		videoList = queryVideos();
		downloads = new StorageScanner().scanDownloads();
		// totalSize is assigned, not added to, so each load starts the sum afresh. For example, 2
		// GB of pictures, 1 GB of video, 0.5 GB of music and downloads of 0.25 GB give 3.75 GB.
		totalSize = sizeOf(images) + sizeOf(videoList) + sizeOf(audios);
		for (CleanItem item : downloads) {
			totalSize += item.getSize();
		}
	}

	/**
	 * Reads every row of the external video table into a VideoItem. All columns are returned
	 * because the projection is null. A null cursor yields an empty list. getColumnIndexOrThrow
	 * throws IllegalArgumentException if a named column is absent.
	 */
	private List<VideoItem> queryVideos() {
		List<VideoItem> videos = new ArrayList<VideoItem>();
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				videos.add(new VideoItem(
						cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)),
						cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE))));
			}
			cursor.close();
		}
		return videos;
	}

	/**
	 * Adds up getSize over the items; an empty list gives 0. Downloads are CleanItem rather than
	 * MediaItem, so they are summed separately.
	 */
	private static long sizeOf(List<? extends MediaItem> items) {
		long size = 0;
		for (MediaItem item : items) {
			size += item.getSize();
		}
		return size;
	}

	private void showSizes() {
		long downloadSize = 0;
		for (CleanItem item : downloads) {
			downloadSize += item.getSize();
		}
		// Shows the shared running total, so subtractions made by LocalVideoActivity through the
		// static field appear here too.
		totalText.setText(SizeFormatter.formatSizeTwoDecimalsWithUnit(totalSize));
		imageButton.setText("Pictures " + images.size() + "\n" + SizeFormatter.formatSizeTwoDecimalsWithUnit(sizeOf(images)));
		videoButton.setText("Videos " + videoList.size() + "\n" + SizeFormatter.formatSizeTwoDecimalsWithUnit(sizeOf(videoList)));
		audioButton.setText("Music " + audios.size() + "\n" + SizeFormatter.formatSizeTwoDecimalsWithUnit(sizeOf(audios)));
		downloadButton.setText("Downloads " + downloads.size() + "\n" + SizeFormatter.formatSizeTwoDecimalsWithUnit(downloadSize));
	}

	/** Puts the pictures in the grid, or the music or downloads in the list. */
	private void show(int id) {
		// Set first so that deleteChecked and the handler act on the list now on screen.
		shown = id;
		gridView.setVisibility(id == R.id.bt_image ? View.VISIBLE : View.GONE);
		listView.setVisibility(id == R.id.bt_image ? View.GONE : View.VISIBLE);
		findViewById(R.id.similar_bar).setVisibility(id == R.id.bt_image ? View.VISIBLE : View.GONE);
		if (id == R.id.bt_image) {
			// The grid keeps the image adapter set in onCreate and only needs notifying. The list
			// view instead has its adapter swapped between music and downloads on each call, and
			// setting it makes the list rebuild.
			imageAdapter.updateItems(images, true);
			imageAdapter.notifyDataSetChanged();
		} else if (id == R.id.bt_audio) {
			audioAdapter.updateItems(audios, true);
			listView.setAdapter(audioAdapter);
		} else {
			downloadAdapter.updateItems(downloads, true);
			listView.setAdapter(downloadAdapter);
		}
	}

	/** Deletes the checked entries of the list on screen, files and media store rows. */
	private void deleteChecked() {
		// An item leaves its list only if its file no longer exists afterwards, so a failed
		// deletion leaves it on screen. Removals are collected in gone and applied after the loop,
		// because removing inside a for-each over the same list would throw
		// ConcurrentModificationException.
		if (shown == R.id.bt_image) {
			List<MediaItem> gone = new ArrayList<MediaItem>();
			for (MediaItem item : images) {
				if (item.checked) {
					deleteMediaFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item);
					if (!new File(item.getPath()).exists()) {
						gone.add(item);
					}
				}
			}
			images.removeAll(gone);
		} else if (shown == R.id.bt_audio) {
			List<AudioItem> gone = new ArrayList<AudioItem>();
			for (AudioItem item : audios) {
				if (item.checked) {
					deleteMediaFile(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, item);
					if (!new File(item.getPath()).exists()) {
						gone.add(item);
					}
				}
			}
			audios.removeAll(gone);
		} else {
			List<CleanItem> gone = new ArrayList<CleanItem>();
			StorageScanner scanner = new StorageScanner();
			for (CleanItem item : downloads) {
				if (item.selected) {
					// The scanner keeps the absolute path in name.
					scanner.deleteRecursively(new File(item.getName()));
					if (!new File(item.getName()).exists()) {
						// For downloads the size is subtracted here. For pictures and music,
						// deleteMediaFile subtracts it instead.
						totalSize -= item.getSize();
						gone.add(item);
					}
				}
			}
			downloads.removeAll(gone);
		}
		// Labels and the list are redrawn from the pruned lists, and totalSize has already been
		// lowered for each deleted item.
		showSizes();
		show(shown);
	}

	private void deleteMediaFile(Uri table, MediaItem item) {
		File file = new File(item.getPath());
		// Stops only when delete fails and the file is still there. A file already missing carries
		// on: its media store row is removed and its size is subtracted, the same as after a
		// successful delete.
		if (!file.delete() && file.exists()) {
			return;
		}
		// Removes the media store row whose DATA column equals this exact path; MediaScanHelper is
		// then given the file.
		getContentResolver().delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
		MediaScanHelper.scanMedia(this, file);
		totalSize -= item.getSize();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filemanager_back:
			finish();
			break;
		case R.id.bt_video:
			// Request code 221. onActivityResult checks only the result code, 222.
			startActivityForResult(new Intent(this, LocalVideoActivity.class), 221);
			break;
		case R.id.bt_similar_groups:
			startActivity(new Intent(this, TestActivity.class));
			break;
		case R.id.bt_similar_pair:
			startActivity(new Intent(this, SimilarPhotoActivity.class));
			break;
		case R.id.bt_image:
		case R.id.bt_audio:
		case R.id.bt_download:
			show(v.getId());
			break;
		case R.id.bt_delete:
			// deleteChecked runs only from the confirm listener, so nothing is deleted unless the
			// user confirms.
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("Delete the file?")
					.setContentText("The deleted file(s) can not be recovered!")
					.setCancelText(getResources().getString(R.string.a_cancle))
					.setConfirmText(getResources().getString(R.string.a_clean))
					.showCancelButton(true)
					.setConfirmClickListener(new SweetAlertDialog.OnSweetAlertClickListener() {
						@Override
						public void onClick(SweetAlertDialog dialog) {
							deleteChecked();
							dialog.dismiss();
						}
					}).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 222 is the result after LocalVideoActivity has removed entries from the shared videoList
		// and lowered totalSize. showSizes re-reads both, so the video button and the total update
		// without a reload.
		if (resultCode == 222) {
			showSizes();
		}
	}
}
