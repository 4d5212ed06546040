/*
 * Holds process-wide database handles: a greenDAO SQLite session set up through setupDatabase, and
 * a SnappyDB key-value store named "cache" that keeps Serializable objects. Each cache helper
 * opens the store when needed, does one get or put, and closes it in a finally block, so the
 * helpers do not leave the store open between calls. Objects are keyed either by a class's fully
 * qualified name or by a key the caller supplies. Errors from open, read and write are printed and
 * swallowed rather than thrown.
 */
package com.alvolio.music.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.snappydb.DB;
import com.snappydb.SnappyDB;
import com.snappydb.SnappydbException;

import java.io.Serializable;

public class GreenDBUtil {
    public static final String MAIN_DB = "alvolio_music_db";
    public static SQLiteDatabase db;
    public static DaoMaster daoMaster;
    public static DaoSession daoSession;

    /**
     * Must run before daoSession is used; the writable database backs the DaoMaster and every
     * session it creates.
     */
    public static void setupDatabase(Context context) {
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, MAIN_DB, null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * The shared SnappyDB handle; it is set to null after a successful close.
     */
    private static DB sDB;

    public static void openSnappydb(Context context) throws SnappydbException {
        sDB = new SnappyDB.Builder(context).name("cache").build();
    }

    public static void closeSnappydb() {
        try {
            if (sDB != null) {
                sDB.close();
                sDB = null;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public static void destroySnappydb() {
        try {
            if (sDB != null) {
                // closeSnappydb() clears sDB, so keep the instance to destroy
                DB dbToDestroy = sDB;
                closeSnappydb();
                dbToDestroy.destroy();
                sDB = null;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the object stored under the fully qualified name of clz, and returns null if the open
     * or the read fails. saveCache keys by the runtime class, so an object saved as a subclass is
     * not found under its parent's name.
     */
    public static <T extends Serializable> T getCache(Context context, Class<T> clz) {
        T tt = null;
        try {
            if (sDB == null || !sDB.isOpen()) {
                openSnappydb(context);
            }
            tt = sDB.get(clz.getName(), clz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            closeSnappydb();
        }
        return tt;
    }

    public static <T extends Serializable> T getCacheByKey(Context context, String key, Class<T> clz) {
        T tt = null;
        try {
            if (sDB == null || !sDB.isOpen()) {
                openSnappydb(context);
            }
            tt = sDB.get(key, clz);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            closeSnappydb();
        }
        return tt;
    }

    public static <T extends Serializable> void saveCache(Context context, T t) {
        try {
            if (sDB == null || !sDB.isOpen()) {
                openSnappydb(context);
            }
            sDB.put(t.getClass().getName(), t);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            closeSnappydb();
        }
    }

    /**
     * Works like saveCache but stores under the given key, which getCacheByKey reads back when
     * passed the same key.
     */
    public static <T extends Serializable> void saveCacheByKey(Context context, String key, T t) {
        try {
            if (sDB == null) {
                openSnappydb(context);
            }
            sDB.put(key, t);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            closeSnappydb();
        }
    }
}
