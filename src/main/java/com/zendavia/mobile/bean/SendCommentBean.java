package com.zendavia.mobile.bean;

/**
 * Reply of v4/works/comment; only code and message are read.
 */
public class SendCommentBean extends BaseBean {
}
