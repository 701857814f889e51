package com.zendavia.mobile.bean;

/**
 * Reply of v4/teacher/updateCourse; only code and message are read.
 */
public class UpdateCourseBean extends BaseBean {
}
