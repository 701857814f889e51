/*
 * Has two status levels: BaseBean's code for the app's own reply and, under data.token, a second
 * code and errorMessage beside the token string.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/rongCloud/getToken: the chat-room token as RongCloud returned it.
 */
public class CourseIMTokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private TokenBean token;

        public TokenBean getToken() {
            return token;
        }

        public static class TokenBean {

            /**
             * This code is separate from the outer one, so a successful outer code does not by
             * itself mean the token is usable.
             */
            private int code;
            private String token;
            private String errorMessage;

            public int getCode() {
                return code;
            }

            public String getToken() {
                return token;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

        }
    }
}
