/*
 * Downloads a batch of files in parallel, one thread per FileDownloadTask, and merges their
 * callbacks into one DownloadListener. download registers one task per target path, start launches
 * them, and the shared callback sums lengths and bytes while holding the manager's monitor.
 * Aggregate progress is reported only after downNum files have reported their length, and
 * onComplete fires once downNum files have finished. Completion and errors are posted through a
 * Handler bound to the constructing thread, while progress runs directly on worker threads.
 */
package com.zendavia.mobile.download;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadManager {
    /**
     * Number of files expected in the batch; it must equal the number of download calls for the
     * batch-level onComplete to fire.
     */
    private int downNum;

    private long totalLength;
    private DownloadListener listener;

    private Handler handler;

    private long downloadedBytes;

    private int completedCount;

    private int startedCount;

    /**
     * Keyed by local path, so a second download to the same path is ignored.
     */
    private Map<String, FileDownloadTask> tasks;

    public DownloadManager() {
        this(1);
    }

    public DownloadManager(int downNum) {
        totalLength = 0;
        downloadedBytes = 0;
        this.downNum = 1;
        this.downNum = downNum;
        completedCount = 0;
        tasks = new HashMap<>();
        // Handler() binds to the current thread's Looper, so the manager must be constructed on a
        // Looper thread such as the main thread.
        handler = new Handler();
    }

    public void download(String url, final String path) {
        if (tasks.containsKey(path)) {
            return;
        }
        FileDownloadTask task = new FileDownloadTask(url, path, new DownloadCallback() {
                    @Override
                    public void onProgress(long len) {
                        long bytes;
                        long total;
                        synchronized (DownloadManager.this) {
                            downloadedBytes += len;
                            // Bytes are always counted, but reporting waits until every file's
                            // length is known. Example: with downNum 2, chunks of file A arriving
                            // before file B reports its length are added silently; once B reports,
                            // totals include both.
                            if (startedCount < downNum) {
                                return;
                            }
                            bytes = downloadedBytes;
                            total = totalLength;
                        }
                        // The listener is called outside the lock and on the worker thread, not
                        // through the handler.
                        if (listener != null) {
                            listener.onFileLength(total);
                            listener.onProgress(bytes);
                        }
                    }

            @Override
            public void onFileLength(long length) {
                synchronized (DownloadManager.this) {
                    totalLength += length;
                    startedCount++;
                }
            }

            @Override
            public void onComplete() {
                final boolean done;
                synchronized (DownloadManager.this) {
                    completedCount++;
                    // Example: with downNum 3, only the third finishing task sees done true and
                    // posts onComplete.
                    done = completedCount == downNum;
                }
                if (done) {
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onComplete();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final String message) {
                // Each failing task is forwarded on its own. A failed task never calls onComplete,
                // so the batch completion does not fire.
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(message);
                        }
                    });
                }
            }
        });
        tasks.put(path, task);
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts one new thread per registered task; the manager does not track or join them.
     */
    public void start() {
        if (tasks != null && tasks.size() > 0) {
            Iterator it = tasks.values().iterator();
            FileDownloadTask task;
            while (it.hasNext()) {
                task = (FileDownloadTask) it.next();
                new Thread(task).start();
            }
        }
    }
}
