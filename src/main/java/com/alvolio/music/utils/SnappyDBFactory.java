/*
 * Opens the app's SnappyDB store under one fixed name; failures to open reach the caller as a
 * SnappydbException.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

/**
 * 打开应用的 SnappyDB 库（DBTemplate 每次操作打开一次，用完关闭）
 */
public class SnappyDBFactory {

    public static final String DB_NAME = "snappydb";

    public static DB with(Context context) throws SnappydbException {
        return DBFactory.open(context, DB_NAME);
    }
}
