/*
 * Maps VideoDraftBean to the VIDEO_DRAFT_BEAN table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The two bindValues methods write an entity into an insert or
 * update statement, and the readEntity methods fill one from a cursor row. The column order is
 * fixed in four places that must agree: Properties, the CREATE TABLE text, the values arrays and
 * readEntity. With no id set, the _id bind stays NULL, SQLite assigns a row id on insert, and
 * updateKeyAfterInsert writes it back into the bean.
 */
package com.zendavia.mobile.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * One row per draft video. ID is the SQLite row id, assigned on insert when the bean has none.
 */
public class VideoDraftBeanDao extends AbstractDao<VideoDraftBean, Long> {

    public static final String TABLENAME = "VIDEO_DRAFT_BEAN";

    /**
     * Properties of entity VideoDraftBean. Ordinal n is cursor column offset + n and bind index n + 1.
     */
    public static class Properties {
        /**
         * Id is the only property marked as the primary key, and it maps to the _id column. The
         * other nine properties are nullable TEXT columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property VideoPath = new Property(3, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property CoverPath = new Property(5, String.class, "coverPath", false, "COVER_PATH");
        public final static Property Duration = new Property(6, String.class, "duration", false, "DURATION");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Timestamp = new Property(8, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Origin = new Property(9, String.class, "origin", false, "ORIGIN");
    }


    public VideoDraftBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * This constructor adds the DaoSession that greenDAO passes when the DAO is created inside a
     * session.
     */
    public VideoDraftBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DRAFT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"VIDEO_PATH\" TEXT," + // 3: videoPath
                "\"TIME\" TEXT," + // 4: time
                "\"COVER_PATH\" TEXT," + // 5: coverPath
                "\"DURATION\" TEXT," + // 6: duration
                "\"CONTENT\" TEXT," + // 7: content
                "\"TIMESTAMP\" TEXT," + // 8: timestamp
                "\"ORIGIN\" TEXT);"); // 9: origin
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DRAFT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDraftBean entity) {
        // clearBindings runs first because null fields below are skipped, not bound. Without it, a
        // reused statement would keep the previous entity's values in those slots.
        stmt.clearBindings();
        // The array order must match the columns USER_ID through ORIGIN. Reordering it writes
        // values into the wrong columns.
        String[] values = {entity.getUserId(), entity.getName(), entity.getVideoPath(), entity.getTime(),
                entity.getCoverPath(), entity.getDuration(), entity.getContent(), entity.getTimestamp(), entity.getOrigin()};

        Long id = entity.getId();
        // A null id leaves bind index 1 unbound, which is NULL. On insert, SQLite's AUTOINCREMENT
        // then picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // The offset is i + 2 because index 1 is _id. userId at i=0 binds to 2, and origin
                // at i=8 binds to 10, which is Origin's ordinal 9 plus 1.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDraftBean entity) {
        // This overload does the same as the DatabaseStatement one, but for the platform
        // SQLiteStatement. Both must be changed together.
        stmt.clearBindings();
        String[] values = {entity.getUserId(), entity.getName(), entity.getVideoPath(), entity.getTime(),
                entity.getCoverPath(), entity.getDuration(), entity.getContent(), entity.getTimestamp(), entity.getOrigin()};

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's part of the row, so it is read at
        // offset + 0. A NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public VideoDraftBean readEntity(Cursor cursor, int offset) {
        VideoDraftBean entity = new VideoDraftBean();
        // Delegates to the filling overload, so both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoDraftBean entity, int offset) {
        // Every column is checked for NULL, so a NULL stays null instead of becoming 0 or an empty
        // string. Column offset + n matches property ordinal n.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTimestamp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrigin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VideoDraftBean entity, long rowId) {
        // Stores the row id SQLite generated, so later updates and deletes on the same bean find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(VideoDraftBean entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoDraftBean entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows through this DAO.
        return true;
    }

}
