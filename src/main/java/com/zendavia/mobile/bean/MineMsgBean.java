package com.zendavia.mobile.bean;

/**
 * Reply of v3/message; only code and message are read.
 */
public class MineMsgBean extends BaseBean {
}
