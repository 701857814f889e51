package com.zendavia.mobile.db.bean;

/**
 * One row of TeacherLiveAlarmDao's table: the course id is the whole row and its key.
 */
public class TeacherLiveAlarm {
    private String courseId;

    public TeacherLiveAlarm(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
