package com.zendavia.mobile.bean;

/**
 * Reply of v4/user/addWelfare; only code and message are read.
 */
public class AddWelfareBean extends BaseBean {
}
