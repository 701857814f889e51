package com.zendavia.mobile.bean;

/**
 * Reply of v3/login/sendCode; only code and message are read.
 */
public class SendCodeBean extends BaseBean {
}
