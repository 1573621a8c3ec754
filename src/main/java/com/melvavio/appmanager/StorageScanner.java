/*
 * Measures and lists the top-level contents of the Download folder on external storage, and can
 * delete files or whole folder trees. scanDownloads resets entries and totalSize, then builds one
 * CleanItem per readable file or directory. It uses calculateSize to total each directory
 * recursively. totalSize is left holding the overall sum for the caller to read.
 */
package com.melvavio.appmanager;

import android.os.Environment;

import com.ixmelia.model.CleanItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageScanner {
    List<CleanItem> entries;
    public long totalSize;

    /**
     * Sums the lengths of everything below f, but f itself is never counted. A plain file passed
     * in yields 0, because listFiles returns null for it.
     */
    public long calculateSize(File f) {
        long size = 0;

        File[] fileList = f.listFiles();
        // listFiles() returns null for directories that cannot be listed
        if (fileList == null) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size += calculateSize(fileList[i]);

            } else {
                size += fileList[i].length();

            }
        }
        return size;
    }

    public List<CleanItem> scanDownloads() {

        totalSize = 0L;
        entries = new ArrayList<>();
        File sdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        String path = sdcard.toString() + "/Download";
        File f = new File(path);

        File[] files = f.listFiles();
        // A missing or empty folder returns the fresh empty list and leaves totalSize at 0.
        if (files == null || files.length <= 0) return entries;

        for (File file : files) {
            if (file == null || !file.exists() || !file.canRead()) continue;
            if (file.isFile()) {
                CleanItem item = new CleanItem();
                item.setChecked(false);
                // path holds the short file name and name holds the absolute path. Files start
                // unchecked, while directories start checked.
                item.setPath(file.getName());
                item.setSize(file.length());
                item.setName(file.getAbsolutePath());
                item.selected = false;

                totalSize = totalSize + file.length();
                entries.add(item);
            } else if (file.isDirectory()) {
                CleanItem item = new CleanItem();
                item.setChecked(true);
                item.setPath(file.getName());
                item.setSize(calculateSize(file));
                item.setName(file.getAbsolutePath());
                item.selected = false;
                totalSize = totalSize + item.getSize();
                entries.add(item);
            }
        }

        return entries;
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory. The results of delete are ignored, so a failed deletion is not
     * reported.
     */
    public void deleteRecursively(File f) {

        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                f.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            f.delete();
        }
    }

}
