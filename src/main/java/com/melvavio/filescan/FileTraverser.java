/*
 * Walks a directory tree depth first and reports what it finds to a FileVisitor. It also checks
 * whether a path lies under mounted external storage. For each directory, traverse first reports
 * how many subdirectories it holds. It then recurses into each subdirectory and passes each file
 * to onFile in listing order. onDirectoryVisited is called once the whole subtree is done.
 */
package com.melvavio.filescan;

import android.os.Environment;

import java.io.File;

public class FileTraverser {
    public static interface FileVisitor {
        void onDirectoryVisited(File file);
        void onFile(File file);
        void onDirectoryCount(int count);
    }

    public static void traverse(File directory, FileVisitor visitor) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }

        // listFiles() returns null for directories that cannot be listed
        try {
            // This probe catches the NullPointerException thrown when listFiles returns null, so
            // unreadable directories are skipped without any visitor call.
            int test = directory.listFiles().length;
        } catch (Exception e) {
            return;
        }

        if (directory.exists()) {
            File[] files = directory.listFiles();
            int directoryCount = 0;
            for (File file : files) {
                if (file.exists()) {
                    if (file.isDirectory()) {
                        directoryCount++;
                    }
                }
            }
            visitor.onDirectoryCount(directoryCount);
            for (File file : files) {
                if (file.exists()) {
                    if (file.isDirectory()) {
                        traverse(file, visitor);
                    } else {
                        visitor.onFile(file);
                    }
                }
            }
            visitor.onDirectoryVisited(directory);
        }
    }

    public static boolean isOnExternalStorage(String path) {
        String state = Environment.getExternalStorageState();
        boolean writeable = false;
        // Both read-write and read-only mounts count here.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            writeable = true;
        }
        return writeable && path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
