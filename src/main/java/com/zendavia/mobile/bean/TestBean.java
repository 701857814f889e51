package com.zendavia.mobile.bean;

/**
 * Reply of v4/curriculum/boughtDetail and v4/login/logout; only code and message are read.
 */
public class TestBean extends BaseBean {
}
