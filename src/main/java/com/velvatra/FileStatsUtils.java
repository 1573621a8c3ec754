package com.velvatra;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.melvavio.appmanager.SizeFormatter;
import com.melvavio.appmanager.StorageScanner;
import com.melvavio.filescan.FileTraverser;

import java.io.File;

/**
 * Path, type and size helpers for the file browser and its dialogs.
 */
public class FileStatsUtils {

	/** The root of external storage, where "jump to home" goes. */
	public static String getHomePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** MIME type from the file name's extension, any type when it is unknown. */
	public static String getMimeType(String name) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		return type != null ? type : "*/*";
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(File file) {
		new StorageScanner().deleteRecursively(file);
	}

	public static String resolvePath(String directory, String name) {
		return new File(directory, name).getPath();
	}

	/**
	 * For a folder: the total size of the files in it, depth = how many folders and index = how
	 * many files it holds, at any level. For a file: its size, 0 folders and 1 file.
	 */
	public static FileEntry getFileStats(File file) {
		final FileEntry entry = new FileEntry();
		entry.name = file.getName();
		entry.path = file.getPath();
		entry.isDirectory = file.isDirectory();
		entry.canRead = file.canRead();
		if (!entry.isDirectory) {
			entry.size = file.length();
			entry.index = 1;
			return entry;
		}
		FileTraverser.traverse(file, new FileTraverser.FileVisitor() {
			@Override
			public void onDirectoryVisited(File dir) {
			}

			@Override
			public void onFile(File f) {
				entry.size += f.length();
				entry.index++;
			}

			@Override
			public void onDirectoryCount(int count) {
				entry.depth += count;
			}
		});
		return entry;
	}

	public static String formatFileSize(long size) {
		return SizeFormatter.formatSizeTwoDecimalsWithUnit(size);
	}
}
