/*
 * Adds LiveAlarm operations keyed by String ids on top of GenericDao, all through the LiveAlarmDao
 * of the session captured at construction. Unlike the inherited generic methods, none of these
 * catch exceptions.
 */
package com.zendavia.mobile.cache;

import android.content.Context;

import com.zendavia.mobile.db.bean.LiveAlarm;

import java.util.List;

public class LiveAlarmDao extends GenericDao<LiveAlarm> {
    public LiveAlarmDao(Context context) {
        super(context);
    }

    public void deleteAll() {
        session.getLiveAlarmDao().deleteAll();
    }

    public void deleteById(String id) {
        session.getLiveAlarmDao().deleteByKey(id);
    }

    public List<LiveAlarm> loadAll() {
        return session.getLiveAlarmDao().loadAll();
    }

    /**
     * Loads the whole entity by key and reports true only when a row was found.
     */
    public boolean exists(String key) {
        LiveAlarm liveAlarm = session.getLiveAlarmDao().load(key);
        if (liveAlarm != null) {
            return true;
        }
        return false;
    }
}
