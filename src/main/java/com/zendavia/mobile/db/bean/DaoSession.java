package com.zendavia.mobile.db.bean;

import e.b.a.c_2;
import e.b.a.n.d_2;
import e.b.a.o.a_2;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a_2 liveAlarmDaoConfig;
    private final a_2 teacherLiveAlarmDaoConfig;
    private final a_2 videoDraftBeanDaoConfig;

    private final LiveAlarmDao liveAlarmDao;
    private final TeacherLiveAlarmDao teacherLiveAlarmDao;
    private final VideoDraftBeanDao videoDraftBeanDao;

    /**
     * The map must hold entries for all three DAO classes, as DaoMaster registers them.
     */
    public DaoSession(e.b.a.m.a_2 db, d_2 type, Map<Class<? extends e.b.a.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);
        // Each config is cloned before being given this session's type, so the shared map entries
        // stay unchanged for other sessions.
        liveAlarmDaoConfig = daoConfigMap.get(LiveAlarmDao.class).clone();
        liveAlarmDaoConfig.e(type);
        teacherLiveAlarmDaoConfig = daoConfigMap.get(TeacherLiveAlarmDao.class).clone();
        teacherLiveAlarmDaoConfig.e(type);
        videoDraftBeanDaoConfig = daoConfigMap.get(VideoDraftBeanDao.class).clone();
        videoDraftBeanDaoConfig.e(type);

        liveAlarmDao = new LiveAlarmDao(liveAlarmDaoConfig, this);
        teacherLiveAlarmDao = new TeacherLiveAlarmDao(teacherLiveAlarmDaoConfig, this);
        videoDraftBeanDao = new VideoDraftBeanDao(videoDraftBeanDaoConfig, this);

        registerDao(LiveAlarm.class, liveAlarmDao);
        registerDao(TeacherLiveAlarm.class, teacherLiveAlarmDao);
        registerDao(VideoDraftBean.class, videoDraftBeanDao);
    }

    /**
     * This touches only this session's three cloned configs.
     */
    public void clear() {
        liveAlarmDaoConfig.b();
        teacherLiveAlarmDaoConfig.b();
        videoDraftBeanDaoConfig.b();
    }

    public LiveAlarmDao getLiveAlarmDao() {
        return liveAlarmDao;
    }

    public TeacherLiveAlarmDao getTeacherLiveAlarmDao() {
        return teacherLiveAlarmDao;
    }

    public VideoDraftBeanDao getVideoDraftBeanDao() {
        return videoDraftBeanDao;
    }

}
