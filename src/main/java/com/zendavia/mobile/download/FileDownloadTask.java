/*
 * Streams one URL into a local file on a background-priority thread, reporting the length,
 * per-chunk progress, completion or an error message to a DownloadCallback. A positive
 * Content-Length is required; otherwise an error is reported and nothing is written. Data is
 * copied in 1024-byte chunks, with each chunk's size passed to onProgress. The connection and both
 * streams are closed in finally whatever the outcome.
 */
package com.zendavia.mobile.download;

import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask implements Runnable {
    private String url;
    private String path;
    private DownloadCallback listener;

    public FileDownloadTask(String url, String path, DownloadCallback listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Lowers the priority of the thread this runs on, which is the new thread made by
        // DownloadManager.start.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        URL url;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            inputStream = conn.getInputStream();
            // getContentLength is -1 when the server sends no length, so such responses are
            // rejected below.
            int fileLength = conn.getContentLength();
            if (fileLength <= 0) {
                if (listener != null) {
                    listener.onError("下载失败");
                }
                return;
            }
            if (listener != null) {
                listener.onFileLength(fileLength);
            }
            try {
                // createNewFile does not create parent folders. A missing folder throws here, is
                // ignored, and then makes the FileOutputStream below throw, which is reported
                // through the IOException handler.
                File file = new File(path);
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        if (listener != null) {
                            listener.onError("创建本地目录文件失败");
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                // a failure while creating the file is ignored here
            }
            // Opening without append truncates any existing file, so a rerun starts from zero.
            outputStream = new FileOutputStream(path);
            byte[] data = new byte[1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, len);
                if (listener != null) {
                    // Passes this chunk's size, not a running total; DownloadManager does the
                    // summing.
                    listener.onProgress(len);
                }
            }
            outputStream.flush();
            if (listener != null) {
                listener.onComplete();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (listener != null) {
                // The callback receives the exception's toString, which holds its class name and
                // message.
                listener.onError(e.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.toString());
            }
        } finally {
            // Runs on every path, including the early returns after an error.
            if (conn != null) {
                conn.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
