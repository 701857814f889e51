package com.zendavia.mobile.bean;

/**
 * Reply of v4/comment/byUser; only code and message are read.
 */
public class MsgCommentBean extends BaseBean {
}
