package com.melvavio.appmanager;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.melvavio.model.AppDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp's media files on external storage: images, videos, audio and voice notes, each a list
 * with its total size. One shared instance, so the detail screens delete from the same lists and
 * sizes that the summary screen shows.
 * Each entry: version = file path, pkg = MIME type, label = "image" / "video" / "audio" / "voice",
 * packageName = file name, path = modification time as text, size in bytes.
 */
public class MediaStore2 {
	private static MediaStore2 instance;

	public List<AppDetail> images = new ArrayList<AppDetail>();
	public List<AppDetail> videos = new ArrayList<AppDetail>();
	public List<AppDetail> audioList = new ArrayList<AppDetail>();
	public List<AppDetail> chatList = new ArrayList<AppDetail>();
	public long imageSize;
	public long videoSize;
	public long audioSize;
	public long voiceSize;

	/** Set to true to make the running load of that kind stop early. */
	public volatile boolean stopImages, stopVideos, stopAudios, stopVoices;

	public static synchronized MediaStore2 getInstance() {
		if (instance == null) {
			instance = new MediaStore2();
		}
		return instance;
	}

	/** WhatsApp's media folder on external storage. */
	private static File mediaDir() {
		return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
	}

	/** True when WhatsApp's media folder exists. */
	public static boolean isAvailable() {
		return mediaDir().isDirectory();
	}

	public void loadImages() {
		stopImages = false;
		List<AppDetail> list = new ArrayList<AppDetail>();
		imageSize = collect(new File(mediaDir(), "WhatsApp Images"), "image", "image/*", list);
		images = list;
	}

	public void loadVideos() {
		stopVideos = false;
		List<AppDetail> list = new ArrayList<AppDetail>();
		videoSize = collect(new File(mediaDir(), "WhatsApp Video"), "video", "video/*", list);
		videos = list;
	}

	public void loadAudios() {
		stopAudios = false;
		List<AppDetail> list = new ArrayList<AppDetail>();
		audioSize = collect(new File(mediaDir(), "WhatsApp Audio"), "audio", "audio/*", list);
		audioList = list;
	}

	public void loadVoices() {
		stopVoices = false;
		List<AppDetail> list = new ArrayList<AppDetail>();
		voiceSize = collect(new File(mediaDir(), "WhatsApp Voice Notes"), "voice", "audio/*", list);
		chatList = list;
	}

	private boolean isStopped(String label) {
		if ("image".equals(label)) return stopImages;
		if ("video".equals(label)) return stopVideos;
		if ("audio".equals(label)) return stopAudios;
		return stopVoices;
	}

	/**
	 * Adds the files under dir (subfolders such as "Sent" included, hidden files such as .nomedia
	 * left out) to list and returns their total size.
	 */
	private long collect(File dir, String label, String defaultType, List<AppDetail> list) {
		long total = 0;
		File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			if (isStopped(label)) {
				break;
			}
			if (file.isDirectory()) {
				total += collect(file, label, defaultType, list);
			} else if (!file.getName().startsWith(".")) {
				AppDetail item = new AppDetail();
				item.version = file.getPath();
				String name = file.getName();
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						name.substring(name.lastIndexOf('.') + 1).toLowerCase());
				item.pkg = type != null ? type : defaultType;
				item.label = label;
				item.packageName = name;
				item.path = SizeFormatter.formatDate(file.lastModified());
				item.size = file.length();
				total += item.size;
				list.add(item);
			}
		}
		return total;
	}
}
