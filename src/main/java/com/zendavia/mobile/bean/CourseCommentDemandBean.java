package com.zendavia.mobile.bean;

/**
 * Reply of v4/course/comment; only code and message are read.
 */
public class CourseCommentDemandBean extends BaseBean {
}
