package com.zendavia.mobile.bean;

/**
 * Reply of v4/accountDetail/byUser; only code and message are read.
 */
public class MoneyHistoryBean extends BaseBean {
}
