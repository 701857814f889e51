/*
 * Holds one page of account changes. DataBean carries the entry list and hasNext, and each entry
 * gives an amount, the balance beside it, a description and a creation-time string. The outer
 * class has a getter for data but no setter.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v4/accountDetail/byUser: one page of the user's 钢镚 account changes, newest first.
 */
public class MoneyHistoryBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AccountDetailListBean> accountDetailList;
        private boolean hasNext;

        public List<AccountDetailListBean> getAccountDetailList() {
            return accountDetailList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public static class AccountDetailListBean {
            /**
             * amount and balance are ints, so they carry whole units. The creation time stays an
             * unparsed String.
             */
            private int amount;
            private int balance;
            private String description;
            private String gmt_create;

            public int getAmount() {
                return amount;
            }

            public int getBalance() {
                return balance;
            }

            public String getDescription() {
                return description;
            }

            public String getGmt_create() {
                return gmt_create;
            }
        }
    }
}
