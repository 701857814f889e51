package com.zendavia.mobile.bean;

/**
 * Reply of v3/upload: where the uploaded file now lives.
 */
public class UploadBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

    }
}
