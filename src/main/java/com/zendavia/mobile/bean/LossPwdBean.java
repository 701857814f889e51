package com.zendavia.mobile.bean;

/**
 * Reply of v3/login/resetPass; only code and message are read.
 */
public class LossPwdBean extends BaseBean {
}
