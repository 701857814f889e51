package com.zendavia.mobile.bean;

/**
 * Reply of v4/wxpay/check and v4/alipay/check; only code and message are read.
 */
public class CheckPayBean extends BaseBean {
}
