package com.zendavia.mobile.bean;

/**
 * Reply of v4/teacher/genCourse; only code and message are read.
 */
public class GenerateCourseBean extends BaseBean {
}
