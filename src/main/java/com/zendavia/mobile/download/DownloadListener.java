/*
 * Batch-wide events from DownloadManager; onProgress carries cumulative bytes.
 */
package com.zendavia.mobile.download;

public interface DownloadListener {
    void onProgress(long downloadedLength);
    void onFileLength(long length);
    void onComplete();
    void onError(String errorMsg);
}
