/*
 * Scans directory trees on an AsyncTask worker thread and groups every file's absolute path by its
 * byte length in a caller-supplied concurrent map. Throttled progress counts go to a listener on
 * the main thread. doInBackground feeds each start directory to FileTraverser with one ScanVisitor
 * and flushes any unpublished counts at the end. onPostExecute then signals completion. Progress
 * kind 1 counts finished directories, and kind 2 counts discovered subdirectories.
 */
package com.melvavio.filescan;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentNavigableMap;

public class ScanTask extends AsyncTask<File, ScanTask.ProgressUpdate, Void>{
    private final String TAG = ScanTask.class.getSimpleName();

    public interface ScanListener {
        void onProgress(ProgressUpdate Update);
        void onFinished();
    }

    public class ProgressUpdate {
        private int kind;
        private int count;

        public ProgressUpdate(int kind, int count) {
            this.kind = kind;
            this.count = count;
        }

        public int getKind() { return kind; }
        public int getCount() { return count; }
    }

    /**
     * Counts are buffered and published at most about every 100 ms per kind, and each kind has its
     * own timer. doInBackground reads and resets the leftover counts after traversal.
     */
    private class ScanVisitor implements FileTraverser.FileVisitor {
        private long startTime;
        private int pendingDirs = 0;
        private int pendingFiles = 0;
        private long lastPublishTime;

        public ScanVisitor() {
            startTime = System.currentTimeMillis();
            lastPublishTime = startTime;
        }

        @Override
        public void onDirectoryVisited(File file) {
            long currentTime = System.currentTimeMillis();
            // pendingFiles is incremented once per finished directory, not once per file.
            pendingFiles++;
            // Publishes only when more than 100 ms have passed since the last kind-1 publish; for
            // example, at 150 ms the buffered count is sent and the timer restarts.
            if(currentTime - startTime > 100) {
                ScanTask.this.publishProgress(new ProgressUpdate(1, pendingFiles));
                pendingFiles = 0;
                startTime = currentTime;
            }
        }

        @Override
        public synchronized void onFile(File file) {
            long fileSize = file.length();
            List<String> sizeList;
            if (sizeMap.containsKey(fileSize)){
                sizeList = sizeMap.get(fileSize);
            }else {
                sizeList = new ArrayList<>();
            }
            sizeList.add(file.getAbsolutePath());
            sizeMap.put(fileSize, sizeList);
        }


        @Override
        public void onDirectoryCount(int count) {
            long currentTime = System.currentTimeMillis();
            pendingDirs += count;
            if(currentTime - lastPublishTime > 100) {
                ScanTask.this.publishProgress(new ProgressUpdate(2, pendingDirs));
                pendingDirs = 0;
                lastPublishTime = currentTime;
            }
        }
    }

    private ConcurrentNavigableMap<Long, List<String>> sizeMap;
    private ScanListener listener = null;
    private String rootPath;

    public ScanTask(ConcurrentNavigableMap<Long, List<String>> sizeMap){
        this.sizeMap = sizeMap;
    }

    @Override
    protected Void doInBackground(File... params) {
        ScanVisitor visitor = new ScanVisitor();
        for(File startDir : params) {
            FileTraverser.traverse(startDir, visitor);
        }
        // Flushes counts buffered since the last timed publish so the full totals reach the
        // listener.
        if (visitor.pendingFiles > 0) {
            publishProgress(new ProgressUpdate(1, visitor.pendingFiles));
            visitor.pendingFiles = 0;
        }
        if (visitor.pendingDirs > 0) {
            publishProgress(new ProgressUpdate(2, visitor.pendingDirs));
            visitor.pendingDirs = 0;
        }
        return null;
    }

    public void setListener(final ScanListener listener) {
        this.listener = listener;
    }

    public void setPath(final String path){
        this.rootPath = path;
    }

    @Override
    protected void onProgressUpdate(ProgressUpdate... updates) {
        for(ProgressUpdate update : updates) {
            // There is no null check here, so a listener must be set before execute if any
            // progress is published.
            listener.onProgress(update);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
