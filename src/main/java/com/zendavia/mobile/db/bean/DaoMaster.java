/*
 * Sets up the local SQLite schema through greenDAO by creating or dropping the three tables for
 * live alarms, teacher live alarms and video drafts. It registers their DAO classes and hands out
 * DaoSession objects that share those registrations. An OpenHelper opens the database file at
 * SCHEMA_VERSION and builds the tables when the database is first created. DevOpenHelper handles
 * any version change by dropping every table and creating it again, so stored rows do not survive
 * an upgrade.
 */
package com.zendavia.mobile.db.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database run onUpgrade the next time it is opened,
     * which with DevOpenHelper wipes all three tables.
     */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LiveAlarmDao.createTable(db, ifNotExists);
        TeacherLiveAlarmDao.createTable(db, ifNotExists);
        VideoDraftBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        LiveAlarmDao.dropTable(db, ifExists);
        TeacherLiveAlarmDao.dropTable(db, ifExists);
        VideoDraftBeanDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through DevOpenHelper, creating it if needed, and wraps it in
        // a session with session-scoped identity caching.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Uses plain CREATE TABLE because onCreate runs only for a fresh database that has no
            // tables yet.
            createAllTables(db, false);
        }

    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each DAO class must be listed here because DaoSession looks up its config in
        // daoConfigMap by class, and a missing entry would make its clone() call fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(LiveAlarmDao.class);
        registerDaoClass(TeacherLiveAlarmDao.class);
        registerDaoClass(VideoDraftBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
