package com.zendavia.mobile.bean;

/**
 * Reply of v3/works/addPlayNum; only code and message are read.
 */
public class AddPlayNumBean extends BaseBean {
}
