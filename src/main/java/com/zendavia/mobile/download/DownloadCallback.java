/*
 * Events that one FileDownloadTask reports from its worker thread for a single file.
 */
package com.zendavia.mobile.download;

public interface DownloadCallback {
    void onProgress(long downloadedLength);

    void onFileLength(long fileLength);

    void onComplete();

    void onError(String errorMsg);
}
