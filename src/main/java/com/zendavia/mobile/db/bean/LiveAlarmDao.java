/*
 * Maps LiveAlarm objects to the LIVE_ALARM table, which has a single column, the text COURSE_ID,
 * that also serves as the primary key. A row therefore only records that a course id is present.
 * DaoMaster calls the static createTable and dropTable. greenDAO's base class calls the instance
 * methods to bind an entity into an insert or update statement and to build or refresh an entity
 * from a cursor row.
 */
package com.zendavia.mobile.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class LiveAlarmDao extends AbstractDao<LiveAlarm, String> {

    public static final String TABLENAME = "LIVE_ALARM";

    /**
     * Properties of entity LiveAlarm.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor column offset + 0 below; the true flag marks
         * it as the primary key.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
    }


    public LiveAlarmDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public LiveAlarmDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table throws an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVE_ALARM\" (" +
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVE_ALARM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LiveAlarm entity) {
        // Clearing first matters because the statement is reused. If courseId is null, slot 1 is
        // left unbound, which means NULL, rather than holding the previous entity's id, and the
        // NOT NULL key then rejects the row.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LiveAlarm entity) {
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LiveAlarm readEntity(Cursor cursor, int offset) {
        LiveAlarm entity = new LiveAlarm(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LiveAlarm entity, int offset) {
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LiveAlarm entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the text courseId, which the
        // entity already carries.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LiveAlarm entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LiveAlarm entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
