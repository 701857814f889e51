package com.zendavia.mobile.ui.want.camera;

import com.zendavia.mobile.ui.want.camera.upload.UploadTypes.UploadListener;
import com.zendavia.mobile.ui.want.camera.upload.UploadTypes.UploadResult;

/**
 * Continues publishing only when the upload code is 0. It passes the URLs and the title captured
 * when publishing began. Other codes end the publish as a failed signature request does. Progress
 * is not handled here.
 */
class SignatureUploadListener implements UploadListener {
    final VideoSignatureCallback callback;
    SignatureUploadListener(VideoSignatureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUploadResult(UploadResult result) {
        if (result.code == 0) {
            //上传成功
            callback.activity.submitPublish(result.fileUrl,
                    result.coverUrl, callback.title);
        } else {
            callback.onFailure(result.descMsg);
        }
    }

    @Override
    public void onUploadProgress(long current, long total) {

    }
}
