package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/update; only code and message are read.
 */
public class UpdateMineMsgBean extends BaseBean {
}
