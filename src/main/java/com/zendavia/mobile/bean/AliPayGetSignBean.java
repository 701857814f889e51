package com.zendavia.mobile.bean;

/**
 * Reply of v4/alipay: the signed order string handed to the Alipay SDK.
 */
public class AliPayGetSignBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String body;

        public String getBody() {
            return body;
        }

    }
}
