package com.zendavia.mobile.bean;

/**
 * Reply of v4/comment/reply; only code and message are read.
 */
public class ReplyCommentBean extends BaseBean {
}
