package com.zendavia.mobile.bean;

/**
 * Reply of v4/works/save; only code and message are read.
 */
public class PublishBean extends BaseBean {
}
