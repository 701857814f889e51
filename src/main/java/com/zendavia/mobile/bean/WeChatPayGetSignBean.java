/*
 * Describes the server's reply when it prepares a WeChat payment. data holds the order id and a
 * body with three fields from the prepay reply. Every value is kept as a String.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/wxpay: the order id and the WeChat prepay reply to pay it with.
 */
public class WeChatPayGetSignBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * ordersId is a String, not a number. Keep it that way when it is passed on.
         */
        private String ordersId;
        private BodyBean body;

        public String getOrdersId() {
            return ordersId;
        }

        public BodyBean getBody() {
            return body;
        }

        /**
         * Holds mch_id, prepay_id and nonce_str with getters only. A field the reply leaves out
         * reads as null.
         */
        public static class BodyBean {

            private String mch_id;
            private String prepay_id;
            private String nonce_str;

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

        }
    }
}
