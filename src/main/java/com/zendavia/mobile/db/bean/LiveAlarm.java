package com.zendavia.mobile.db.bean;

/**
 * One row of LiveAlarmDao's table: the course id is the whole row and its key.
 */
public class LiveAlarm {
    private String courseId;

    public LiveAlarm(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
