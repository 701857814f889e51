package com.zendavia.mobile.bean;

/**
 * Reply of v4/song/buy; only code and message are read.
 */
public class WantSingBugBean extends BaseBean {
}
