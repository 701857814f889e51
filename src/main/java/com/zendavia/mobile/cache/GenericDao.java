/*
 * Wraps the shared DatabaseHelper session with generic entity operations. Most of them log any
 * exception under tag "a" and report failure through a false or null return instead of throwing.
 * The constructor sets the context, takes a session and always enables SQL logging. Some methods
 * use the session captured at construction, while others call dbHelper.getSession() each time.
 * After close, the captured field still refers to the cleared session, whereas getSession() builds
 * a new one.
 */
package com.zendavia.mobile.cache;

import android.content.Context;
import android.util.Log;

import com.zendavia.mobile.db.bean.DaoSession;

import java.util.List;

public class GenericDao<T> {
    public static final String TAG = "a";
    public DatabaseHelper dbHelper;
    public DaoSession session;

    public static final boolean DEBUG = true;
    public GenericDao(Context context) {
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.setContext(context);
        session = dbHelper.getSession();
        dbHelper.setLogging(DEBUG);
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Returns true whenever deleteAll did not throw, even if the table was already empty.
     */
    public boolean deleteAll(Class cls) {
        boolean result;
        try {
            dbHelper.getSession().deleteAll(cls);
            result = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            result = false;
        }
        return result;
    }
    /**
     * A null or empty list returns false without touching the database. An exception from any
     * delete leaves runInTx and is caught below, giving false.
     */
    public boolean deleteInTx(final List<T> list,final Class cls){
        boolean result = false;
        if (list == null || list.isEmpty()){
            return false;
        }
        try{
            // deletes every entity of the list inside one transaction
            session.runInTx(new Runnable() {
                @Override
                public void run () {
                    for (int i = 0; i < list.size(); i++) {
                        session.delete(list.get(i));
                    }
                }
            });
            result = true;
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }

        return result;
    }

    public void delete(T t) {
        try {
            session.delete(t);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public String getTableName(Class cls) {
        return session.getDao(cls).getTablename();
    }

    /**
     * insertOrReplace overwrites a row with the same key instead of failing, so saving the same
     * entities twice is allowed. A null or empty list returns false.
     */
    public boolean saveInTx(final List<T> list) {
        boolean saved = false;
        if (list == null || list.isEmpty()) {
            return false;
        }
        try {
            dbHelper.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        dbHelper.getSession().insertOrReplace(list.get(i));
                    }
                }
            });
            saved = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return saved;
    }

    public boolean insert(T t) {
        boolean result = false;
        try {
            // greenDAO insert returns the new row id, so any value other than -1 counts as
            // success.
            if (dbHelper.getSession().insert(t) != -1) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Returns null on failure, which lets callers tell an error apart from an empty table.
     */
    public List<T> loadAll(Class cls) {
        List<T> result;
        try {
            result = session.getDao(cls).loadAll();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            result = null;
        }
        return result;
    }

    /**
     * Looks up by SQLite rowid rather than the entity key. The result is cast unchecked, and
     * exceptions are not caught here.
     */
    public T loadById(long id, Class cls) {
        return (T) session.getDao(cls).loadByRowId(id);
    }

    /**
     * The where text is appended to the DAO's generated SELECT, with selectionArgs bound to its
     * placeholders. Returns null when no DAO is registered for cls or the query throws.
     */
    public List<T> queryRaw(Class cls, String where, String... selectionArgs) {
        List<T> rawList = null;
        try {
            if (session.getDao(cls) == null) {
                return null;
            }
            rawList = session.getDao(cls).queryRaw(where, selectionArgs);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return rawList;
    }

    /**
     * Null or empty input does nothing. A failure inside the transaction is only logged, and the
     * caller gets no result.
     */
    public void updateAll(final List<T> datas, final Class cls) {
        if (datas != null && !datas.isEmpty()) {
            try {
                // updates every entity of the list inside one transaction
                session.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        final int size = datas.size();
                        for (int i = 0; i < size; i++) {
                            T t = datas.get(i);
                            session.update(t);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * A null entity is ignored rather than passed to greenDAO.
     */
    public void update(T t) {
        if (t == null) {
            return;
        }
        try {
            dbHelper.getSession().update(t);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
