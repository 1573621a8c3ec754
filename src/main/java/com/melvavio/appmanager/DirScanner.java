/*
 * Walks a directory tree depth-first and collects every directory that has no entries, reporting
 * each one to the listener as it is found. Results go into one list owned by the instance, so
 * repeated calls on the same scanner keep adding to it.
 */
package com.melvavio.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirScanner {
	
	private List<File> emptyDirs;
	private PackageManager packageManager;
	public DirScanner(Context context){
		this.packageManager=context.getPackageManager();
		emptyDirs=new ArrayList<File>();
	}
	
	public interface DirListener {
		public void onEmptyDirFound(File dir);
	  
	  }
	/**
	 * @param dirPath 扫描的目录
	 * @param listener
	 * @return 空目录的列表
	 */
	public List<File> findEmptyDirs(File dirPath,final DirListener listener) {
		File[] files = dirPath.listFiles();
		if (files != null) {
			// 判断目录是否为空
			for (File f : files) {
				if (f.exists() && f.isDirectory()) {
					try {
						// A directory whose only entries are empty subdirectories is not reported
						// itself; only those children are. If list() returns null, the exception
						// is caught and the directory is skipped.
						if (f.list().length > 0) {
							findEmptyDirs(f,listener);
						} else {
							emptyDirs.add(f);
							listener.onEmptyDirFound(f);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		return emptyDirs;		
	}
}
