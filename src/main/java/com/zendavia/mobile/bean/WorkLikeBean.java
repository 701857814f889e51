package com.zendavia.mobile.bean;

/**
 * Reply of v4/works/like and unLike; only code and message are read.
 */
public class WorkLikeBean extends BaseBean {
}
