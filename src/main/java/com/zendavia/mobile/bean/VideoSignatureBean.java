package com.zendavia.mobile.bean;

/**
 * Reply of v4/upload/signature: the signature for a video upload.
 */
public class VideoSignatureBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String signature;

        public String getSignature() {
            return signature;
        }

    }
}
