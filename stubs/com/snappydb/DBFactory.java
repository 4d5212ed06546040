// Stand-in for SnappyDB (com.snappydb) DBFactory: opens a named store under the app's files folder.
package com.snappydb;

import android.content.Context;

public class DBFactory {
    public static final String DEFAULT_DBNAME = "snappydb";

    private DBFactory() {
    }

    public static DB open(Context ctx, String dbName) throws SnappydbException {
        return new SnappyDB.Builder(ctx).name(dbName).build();
    }
}
