/*
 * Adds TeacherLiveAlarm operations keyed by String ids on top of GenericDao, using the
 * TeacherLiveAlarmDao of the session captured at construction. None of these methods catch
 * exceptions, so database errors reach the caller.
 */
package com.zendavia.mobile.cache;

import android.content.Context;

import com.zendavia.mobile.db.bean.TeacherLiveAlarm;

import java.util.List;

public class TeacherLiveAlarmDao extends GenericDao<TeacherLiveAlarm> {
    public TeacherLiveAlarmDao(Context context) {
        super(context);
    }

    public void deleteAll() {
        session.getTeacherLiveAlarmDao().deleteAll();
    }

    public void deleteById(String id) {
        session.getTeacherLiveAlarmDao().deleteByKey(id);
    }

    public List<TeacherLiveAlarm> loadAll() {
        return session.getTeacherLiveAlarmDao().loadAll();
    }

    /**
     * Loads the whole entity by key; true only when a row exists.
     */
    public boolean exists(String key) {
        TeacherLiveAlarm teacherLiveAlarm = session.getTeacherLiveAlarmDao().load(key);
        if (teacherLiveAlarm != null) {
            return true;
        }
        return false;
    }
}
