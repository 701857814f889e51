/*
 * Holds the balance as one int inside DataBean, so it carries whole units only and reads 0 when
 * not filled.
 */
package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/getBalance: the user's 钢镚 balance.
 */
public class GetBalanceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int balance;

        public int getBalance() {
            return balance;
        }

    }
}
