/*
 * Open helper whose upgrade step keeps existing data. It only creates tables that do not yet
 * exist, instead of dropping them.
 */
package com.alvolio.music.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时保留数据：只补建缺少的表，不删表
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists true, TEST_BEAN is left untouched if present, and existing tables keep
        // their columns as they are.
        DaoMaster.createAllTables(db, true);
    }
}
