package com.zendavia.mobile.bean;

/**
 * Reply of v4/works/delete; only code and message are read.
 */
public class DeleteWorkBean extends BaseBean {
}
