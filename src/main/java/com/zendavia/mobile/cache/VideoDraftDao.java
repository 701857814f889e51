/*
 * Stores, deletes and lists video drafts through the VideoDraftBeanDao of the session captured at
 * construction. Errors are not caught here.
 */
package com.zendavia.mobile.cache;

import android.content.Context;

import com.zendavia.mobile.db.bean.VideoDraftBean;
import com.zendavia.mobile.db.bean.VideoDraftBeanDao;

import java.util.List;

public class VideoDraftDao extends GenericDao<VideoDraftBean> {
    public VideoDraftDao(Context context) {
        super(context);
    }

    /**
     * Uses a plain insert, unlike the insertOrReplace used by saveInTx.
     */
    public void save(VideoDraftBean record) {
        session.getVideoDraftBeanDao().insert(record);
    }

    public void deleteDraft(VideoDraftBean record){
        session.getVideoDraftBeanDao().delete(record);
    }

    /**
     * Returns the drafts whose UserId equals userId, newest Timestamp first; an unknown user gives
     * an empty list.
     */
    public List<VideoDraftBean> loadByUserId(String userId) {
        return session.getVideoDraftBeanDao().queryBuilder()
                .where(VideoDraftBeanDao.Properties.UserId.eq(userId))
                .orderDesc(VideoDraftBeanDao.Properties.Timestamp)
                .list();
    }
}
