/*
 * Handles the upload-signature response during a publish. On code 200 with data, it builds upload
 * parameters from the activity's video and cover paths and starts VideoUploader, and
 * SignatureUploadListener then continues to submitPublish. A failure or any other code shows a
 * message and closes the activity's progress dialog.
 */
package com.zendavia.mobile.ui.want.camera;

import io.reactivex.disposables.Disposable;

import com.zendavia.mobile.bean.VideoSignatureBean;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.want.camera.upload.VideoUploader;
import com.zendavia.mobile.ui.want.camera.upload.UploadTypes.UploadParams;

class VideoSignatureCallback extends HttpCallback<VideoSignatureBean> {
    /**
     * The activity supplies the paths, the dialog and the uploadRequest slot; the title is kept
     * for SignatureUploadListener.
     */
    final CameraVideoPublishActivity activity;
    final String title;

    VideoSignatureCallback(final CameraVideoPublishActivity activity, final String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void onSubscribed(Disposable d) {
        // Stored so that the activity's onDestroy can dispose this request.
        activity.uploadRequest = d;
    }

    @Override
    protected void onFailure(String msg) {
        // SignatureUploadListener also calls this when an upload fails, so both failure kinds end
        // the same way.
        activity.showToast(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(VideoSignatureBean resultBean) {
        if (resultBean.getCode() == 200) {
            VideoSignatureBean.DataBean data = resultBean.getData();
            // With code 200 but no data, no upload starts.
            if (data != null) {
                VideoUploader uploader = new VideoUploader(activity.getApplication());
                uploader.setUploadListener(new SignatureUploadListener(this));
                UploadParams params = new UploadParams();
                params.signature = data.getSignature();
                params.filePath = activity.videoFilePath;
                params.coverPath = activity.videoCoverPath;
                uploader.upload(params);
            }
        } else {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.showToast(resultBean.getMessage());
        }
    }
}
