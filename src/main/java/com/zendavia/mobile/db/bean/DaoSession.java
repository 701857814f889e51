/*
 * Ties one database to one set of DAO instances. For each of the three entity types it copies the
 * shared config from DaoMaster, gives the copy its own identity scope, builds the DAO and
 * registers it under the entity class. Because the configs are cloned, two sessions cache entities
 * separately. clear() empties only this session's caches and leaves stored rows untouched.
 */
package com.zendavia.mobile.db.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig liveAlarmDaoConfig;
    private final DaoConfig teacherLiveAlarmDaoConfig;
    private final DaoConfig videoDraftBeanDaoConfig;

    private final LiveAlarmDao liveAlarmDao;
    private final TeacherLiveAlarmDao teacherLiveAlarmDao;
    private final VideoDraftBeanDao videoDraftBeanDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning before initIdentityScope keeps the scope from being set on the map's shared
        // config, which other sessions also clone.
        liveAlarmDaoConfig = daoConfigMap.get(LiveAlarmDao.class).clone();
        liveAlarmDaoConfig.initIdentityScope(type);
        teacherLiveAlarmDaoConfig = daoConfigMap.get(TeacherLiveAlarmDao.class).clone();
        teacherLiveAlarmDaoConfig.initIdentityScope(type);
        videoDraftBeanDaoConfig = daoConfigMap.get(VideoDraftBeanDao.class).clone();
        videoDraftBeanDaoConfig.initIdentityScope(type);

        liveAlarmDao = new LiveAlarmDao(liveAlarmDaoConfig, this);
        teacherLiveAlarmDao = new TeacherLiveAlarmDao(teacherLiveAlarmDaoConfig, this);
        videoDraftBeanDao = new VideoDraftBeanDao(videoDraftBeanDaoConfig, this);

        // Registering by entity class lets the base session route generic calls, such as
        // insert(entity), to the matching DAO.
        registerDao(LiveAlarm.class, liveAlarmDao);
        registerDao(TeacherLiveAlarm.class, teacherLiveAlarmDao);
        registerDao(VideoDraftBean.class, videoDraftBeanDao);
    }

    public void clear() {
        liveAlarmDaoConfig.clearIdentityScope();
        teacherLiveAlarmDaoConfig.clearIdentityScope();
        videoDraftBeanDaoConfig.clearIdentityScope();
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
