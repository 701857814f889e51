/*
 * Holds the recharge offers. getData returns a DataBean whose rechargeItemList gives each offer an
 * int id and three doubles for price, original amount and gift amount, with no paging flag.
 */
package com.zendavia.mobile.bean;

import java.util.List;

/**
 * Reply of v3/recharge/items: the recharge offers.
 */
public class MoneyItemBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<RechargeItemListBean> rechargeItemList;

        public List<RechargeItemListBean> getRechargeItemList() {
            return rechargeItemList;
        }

        public static class RechargeItemListBean {

            private int id;
            /**
             * These three are doubles, unlike the int balance in GetBalanceBean. A value such as
             * 0.1 is therefore held as a binary fraction and may need rounding before display.
             */
            private double price;
            private double original_amount;
            private double gift_amount;

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public double getOriginal_amount() {
                return original_amount;
            }

            public double getGift_amount() {
                return gift_amount;
            }

        }
    }
}
