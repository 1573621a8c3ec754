/*
 * Static helpers behind the file browser: listing a directory into sorted FileEntry objects,
 * showing a file's detail dialog, and the dialogs that create a folder or an empty file. Creation
 * never updates the caller's UI directly. On success it posts a Message to the supplied Handler,
 * with what 1 for a folder and 2 for a file, so the owner can reload. Empty names, existing names
 * and thrown exceptions are reported with toasts.
 */
package com.velvatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;
import com.zennolix.dialog.FileInfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileOperations {

	/**
	 * Returns null when listFiles does, meaning the path is not a directory or cannot be read. An
	 * empty directory gives an empty list, so callers can tell the two cases apart.
	 */
	public static ArrayList<FileEntry> listEntries(Activity activity, String path) {
		ArrayList<FileEntry> entries = null;
		File dir = new File(path);
		File files[] = dir.listFiles();
		if (files == null) {
			// A zero-length array keeps the loop below from running, so entries stays null.
			files = new File[0];
			entries = null;
		} else {
			entries = new ArrayList<FileEntry>();
		}

		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			FileEntry entry = new FileEntry();
			entry.name = f.getName();
			entry.isDirectory = f.isDirectory();
			entry.path = f.getPath();
			entry.size = f.length();
			// canRead is captured here so the browser can refuse unreadable entries without
			// touching the file again.
			entry.canRead = f.canRead();
			entries.add(entry);
		}

		if (entries != null) {
			// Sorted with directories first and then names by case-sensitive compareTo, so "Zeta"
			// comes before "alpha".
			Collections.sort(entries, new EntryComparator());
		}
		return entries;
	}

	public static void showDetail(Context context, File f) {
		FileInfoDialog dialog = new FileInfoDialog(context, R.style.CustomDialog4, f);
		dialog.show();
	}

	/**
	 * Item 0 opens the folder dialog and item 1 the file dialog. The chooser closes once either is
	 * picked, and its labels come from the mkdir string array.
	 */
	public static void showCreateDialog(final Context context, final String directory, final Handler handler) {
		new AlertDialog.Builder(context).setTitle("Create a Document / File")
				.setSingleChoiceItems(context.getResources().getStringArray(R.array.mkdir), 0,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									showCreateFolderDialog(context, directory, handler);
									break;
								case 1:
									showCreateFileDialog(context, directory, handler);
									break;
								}

								dialog.dismiss();
							}
						})
				.setPositiveButton("Cancle", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	/**
	 * Reads the name from the shared rename layout and creates one directory level with
	 * File.mkdir, so a name that needs missing parent folders is not created.
	 */
	public static void showCreateFolderDialog(final Context context, final String directory, final Handler handler) {
		View view = LayoutInflater.from(context).inflate(R.layout.filerename, null);
		final EditText edit = (EditText) view.findViewById(R.id.edit_rename_id);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("New name").setView(view)
				.setPositiveButton("Sure", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newName = edit.getText().toString().trim();
						// The name is trimmed first, so an all-whitespace name is rejected as
						// empty. The dialog still closes, because AlertDialog buttons dismiss it.
						if (newName.length() == 0) {
							Toast.makeText(context, "Can not be empty", Toast.LENGTH_SHORT).show();
							return;
						} else {
							String path = FileStatsUtils.resolvePath(directory, newName);
							File dir = new File(path);
							// An existing file or folder with that name blocks creation.
							if (dir.exists()) {
								Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
							} else {
								try {
									boolean isOk = dir.mkdir();
									// When mkdir returns false, nothing is sent and no message is
									// shown.
									if (isOk) {
										Message msg = new Message();
										msg.what = 1;
										// what 1 tells the owner's handler to reload and announce
										// the new folder.
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}

	/**
	 * Follows the same flow as the folder dialog but creates an empty file with createNewFile. An
	 * IOException from it is caught and shown as a toast, and success is signalled with what 2.
	 */
	public static void showCreateFileDialog(final Context context, final String directory, final Handler handler) {
		View view = LayoutInflater.from(context).inflate(R.layout.filerename, null);
		final EditText edit = (EditText) view.findViewById(R.id.edit_rename_id);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("New name").setView(view)
				.setPositiveButton("Sure", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String newName = edit.getText().toString().trim();
						if (newName.length() == 0) {
							Toast.makeText(context, "Can not be empty", Toast.LENGTH_SHORT).show();
							return;
						} else {
							String path = FileStatsUtils.resolvePath(directory, newName);
							File f = new File(path);
							if (f.exists()) {
								Toast.makeText(context, "File already exists", Toast.LENGTH_SHORT).show();
							} else {
								try {
									boolean isOk = f.createNewFile();
									// createNewFile returns false when something appeared at the
									// path in the meantime; nothing is sent then.
									if (isOk) {
										Message msg = new Message();
										msg.what = 2;
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}

					}
				}).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).show();
	}
}
