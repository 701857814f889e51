package com.zendavia.mobile.bean;

/**
 * Reply of v4/login/isRegPhone: whether the phone number already has an account.
 */
public class IsRegPhoneBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isRegistered;

        public boolean isIsRegistered() {
            return isRegistered;
        }

    }
}
