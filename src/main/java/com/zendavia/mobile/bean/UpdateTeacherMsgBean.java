package com.zendavia.mobile.bean;

/**
 * Reply of v4/teacher/update; only code and message are read.
 */
public class UpdateTeacherMsgBean extends BaseBean {
}
