/*
 * Lazily builds one greenDAO DaoMaster over the "vocalist.db" database and hands out a single
 * DaoSession kept in a static field. setContext must be called before the first getDaoMaster or
 * getSession, because the open helper is built from that context. close releases the helper, drops
 * the master and clears the session, so the next getSession opens the database again.
 */
package com.zendavia.mobile.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zendavia.mobile.db.bean.DaoMaster;
import com.zendavia.mobile.db.bean.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 类描述:数据库帮助类
 */

public class DatabaseHelper {
    private static final String TAG = "b";
    private static volatile DatabaseHelper instance;

    private static final String DB_NAME = "vocalist.db";
    private Context context;

    private DaoMaster.DevOpenHelper helper;
    private DaoMaster daoMaster;
    private static DaoSession session;

    private static SQLiteDatabase database;

    private void closeSession() {
        if (null != session) {
            session.clear();
            session = null;
        }
    }

    private void closeHelper() {
        if (null != helper) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    public void close() {
        closeHelper();
        daoMaster = null;

        closeSession();
    }

    public DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Builds the master first when none exists, so a single call after setContext is enough to
     * open the database.
     */
    public DaoSession getSession() {
        if (null == session) {
            if (null == daoMaster) {
                daoMaster = getDaoMaster();
            }
            session = daoMaster.newSession();
        }
        return session;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets static QueryBuilder flags, so this turns SQL and value logging on or off for every
     * query builder in the process, not just this helper.
     */
    public void setLogging(boolean isLogging) {
        QueryBuilder.LOG_SQL = isLogging;
        QueryBuilder.LOG_VALUES = isLogging;
    }
}
