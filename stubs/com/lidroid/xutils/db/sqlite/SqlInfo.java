// Stand-in for xUtils 2 (com.lidroid.xutils) SqlInfo: an SQL string with its bind arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SqlInfo {
    private final String sql;
    private final List<Object> bindArgs = new ArrayList<Object>();

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        addBindArgs(bindArgs);
    }

    public String getSql() {
        return sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(toDbValue(arg));
    }

    public void addBindArgs(Object... args) {
        if (args == null) return;
        for (Object arg : args) {
            addBindArg(arg);
        }
    }

    public List<Object> getBindArgList() {
        return bindArgs;
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    /** Bind arguments as strings, as SQLiteDatabase.rawQuery takes them. */
    public String[] getBindArgsAsStrArray() {
        String[] out = new String[bindArgs.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = bindArgs.get(i);
            out[i] = v == null ? null : v.toString();
        }
        return out;
    }

    /** Converts a Java value to what SQLite stores: booleans as 1/0, dates as milliseconds. */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Character) return value.toString();
        return value;
    }
}
