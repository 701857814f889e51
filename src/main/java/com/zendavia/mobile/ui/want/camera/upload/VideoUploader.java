package com.zendavia.mobile.ui.want.camera.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads a short video and its cover. It stands in for Tencent's VOD upload (no such service
 * here): the files go to the app's own upload endpoint through ApiManager (uploadFile for the
 * video, uploadImage for the cover), and the URLs it answers are reported as the result.
 */
public class VideoUploader {

    private UploadTypes.UploadListener listener;

    /** The context is not needed by the stand-in; the Tencent uploader took one. */
    public VideoUploader(Context context) {
    }

    public void setUploadListener(UploadTypes.UploadListener listener) {
        this.listener = listener;
    }

    public void upload(final UploadTypes.UploadParams params) {
        final File video = params.filePath == null ? null : new File(params.filePath);
        if (TextUtils.isEmpty(params.signature) || video == null || !video.isFile()) {
            fail("视频文件不存在");
            return;
        }
        final long total = video.length();
        ApiManager.getInstance().uploadFile(RequestBody.create(MediaType.parse("video/mp4"), video), new HttpCallback<UploadBean>() {
            @Override
            public void onSuccess(UploadBean bean) {
                if (bean.getCode() != 200 || bean.getData() == null) {
                    fail(bean.getMessage());
                    return;
                }
                if (listener != null) listener.onUploadProgress(total, total);
                uploadCover(params.coverPath, bean.getData().getFileUrl());
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        });
    }

    private void uploadCover(String coverPath, final String fileUrl) {
        File cover = coverPath == null ? null : new File(coverPath);
        if (cover == null || !cover.isFile()) {
            succeed(fileUrl, null);
            return;
        }
        ApiManager.getInstance().uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), cover), new HttpCallback<UploadBean>() {
            @Override
            public void onSuccess(UploadBean bean) {
                if (bean.getCode() != 200 || bean.getData() == null) {
                    fail(bean.getMessage());
                } else {
                    succeed(fileUrl, bean.getData().getFileUrl());
                }
            }

            @Override
            protected void onFailure(String msg) {
                fail(msg);
            }
        });
    }

    private void succeed(String fileUrl, String coverUrl) {
        UploadTypes.UploadResult result = new UploadTypes.UploadResult();
        result.fileUrl = fileUrl;
        result.coverUrl = coverUrl;
        if (listener != null) listener.onUploadResult(result);
    }

    private void fail(String msg) {
        UploadTypes.UploadResult result = new UploadTypes.UploadResult();
        result.code = -1;
        result.descMsg = msg;
        if (listener != null) listener.onUploadResult(result);
    }
}
