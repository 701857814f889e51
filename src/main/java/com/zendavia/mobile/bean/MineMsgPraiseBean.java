package com.zendavia.mobile.bean;

/**
 * Reply of v4/like; only code and message are read.
 */
public class MineMsgPraiseBean extends BaseBean {
}
