/*
 * Renders each FileEntry of a shared list as a row with an icon and the name text. The icon is
 * chosen from the entry's kind or file extension, and the row whose name matches the given
 * highlight name is recoloured. The list is held by reference, so the caller's changes show up
 * after notifyDataSetChanged.
 */
package com.velvatra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.phonecleaner.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private List<FileEntry> entries;
	private Context context;
	/**
	 * A null value turns highlighting off. Otherwise the match against the entry name is exact and
	 * case-sensitive.
	 */
	private String highlightName = null;

	public FileListAdapter(Context context, List<FileEntry> entries,String highlightName) {
		this.context = context;
		this.entries = entries;
		this.highlightName = highlightName;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.file_item, null);
		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.file_icon);

		// The name is lower-cased and trimmed, so "Song.MP3 " is tested as song.mp3 and gets the
		// music icon. Directories are checked first, so a folder named x.apk still shows the
		// folder icon.
		String filename = entries.get(position).name.toLowerCase().trim();
		if (entries.get(position).isDirectory) {
			imageView.setImageResource(R.drawable.folder);
		} else if (filename.endsWith(".apk")) {
			imageView.setImageResource(R.drawable.apkicon);
		} else if (filename.endsWith(".mp4") || filename.endsWith(".avi")
				|| filename.endsWith(".3gp") || filename.endsWith(".rmvb")) {
			imageView.setImageResource(R.drawable.video);
		} else if (filename.endsWith(".mp3") || filename.endsWith(".mid")
				|| filename.endsWith(".wav")) {
			imageView.setImageResource(R.drawable.music);
		} else if (filename.endsWith(".jpg") || filename.endsWith(".gif")
				|| filename.endsWith(".png") || filename.endsWith(".jpeg")
				|| filename.endsWith(".bmp")) {
			imageView.setImageResource(R.drawable.image);
		} else if (filename.endsWith(".txt") || filename.endsWith(".log")) {
			imageView.setImageResource(R.drawable.text);
		} else {

			// Any other extension, or none at all, falls back to the document icon.
			imageView.setImageResource(R.drawable.doc);
		}

		TextView textView = ((TextView) itemView
				.findViewById(R.id.file_name));
		textView.setText(entries.get(position).name);
		if (highlightName != null
				&& highlightName.equals(entries.get(position).name)) {
			// Only matching rows are recoloured; all other rows keep the layout's text colour.
			textView.setTextColor(Color.parseColor("#33373D"));
		}
		return itemView;
	}
}
