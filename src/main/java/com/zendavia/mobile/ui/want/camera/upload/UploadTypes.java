package com.zendavia.mobile.ui.want.camera.upload;

/**
 * What a VideoUploader takes and reports.
 */
public class UploadTypes {

    public static class UploadParams {
        /** Upload signature from api:getVideoSignature. */
        public String signature;
        public String filePath;
        /** Optional cover picture; without one the result has no coverUrl. */
        public String coverPath;
    }

    public static class UploadResult {
        /** 0 on success, else -1 and descMsg says why. */
        public int code;
        public String descMsg;
        public String fileUrl;
        public String coverUrl;
    }

    public interface UploadListener {
        void onUploadProgress(long current, long total);

        void onUploadResult(UploadResult result);
    }
}
