/*
 * Stores TeacherLiveAlarm objects in the TEACHER_LIVE_ALARM table. The table is laid out like
 * LiveAlarmDao's but kept separate, so the same course id can be present in one table and absent
 * from the other. DaoMaster calls the static methods to build and remove the table. greenDAO's
 * base class calls the rest when writing an entity to a statement or turning a cursor row back
 * into an entity.
 */
package com.zendavia.mobile.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class TeacherLiveAlarmDao extends AbstractDao<TeacherLiveAlarm, String> {

    public static final String TABLENAME = "TEACHER_LIVE_ALARM";

    /**
     * Properties of entity TeacherLiveAlarm.
     */
    public static class Properties {
        /**
         * The single property doubles as the primary key; its index 0 is why reads use offset + 0
         * and binds use slot 1.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
    }


    public TeacherLiveAlarmDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public TeacherLiveAlarmDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_LIVE_ALARM\" (" +
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: courseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Passing ifExists true, as DaoMaster's upgrade path does, lets the drop succeed even when
        // the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_LIVE_ALARM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherLiveAlarm entity) {
        // Bindings are reset so that a null courseId leaves slot 1 as NULL instead of a stale id;
        // that NULL fails the primary key's NOT NULL constraint on insert.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherLiveAlarm entity) {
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
    public TeacherLiveAlarm readEntity(Cursor cursor, int offset) {
        TeacherLiveAlarm entity = new TeacherLiveAlarm(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // courseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TeacherLiveAlarm entity, int offset) {
        // Overwrites the key of an object already held, in place, for when an existing instance is
        // reloaded rather than a new one built.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TeacherLiveAlarm entity, long rowId) {
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TeacherLiveAlarm entity) {
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TeacherLiveAlarm entity) {
        return entity.getCourseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
