// Stand-in for xUtils 2 (com.lidroid.xutils) WhereBuilder: builds a WHERE clause whose values are bind parameters.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private int itemCount;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append(itemCount == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append(itemCount == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    public WhereBuilder and(WhereBuilder where) {
        return appendGroup(itemCount == 0 ? null : "AND", where);
    }

    /** Appends raw SQL text as it stands. */
    public WhereBuilder expr(String expr) {
        sql.append(' ').append(expr);
        return this;
    }

    /** The clause without the WHERE keyword. */
    public String getSql() {
        return sql.toString().trim();
    }

    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return getSql();
    }

    private WhereBuilder appendGroup(String joiner, WhereBuilder where) {
        if (where == null || where.getSql().length() == 0) return this;
        if (joiner != null) sql.append(' ').append(joiner);
        sql.append(" (").append(where.getSql()).append(')');
        args.addAll(where.args);
        itemCount++;
        return this;
    }

    private void append(String joiner, String columnName, String op, Object value) {
        if (joiner != null) sql.append(' ').append(joiner);
        sql.append(' ').append(columnName);
        String o = op.trim();
        String upper = o.toUpperCase();
        if (value == null) {
            if ("=".equals(o)) {
                sql.append(" IS NULL");
            } else if ("<>".equals(o) || "!=".equals(o)) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(o).append(" NULL");
            }
        } else if ("IN".equals(upper) || "NOT IN".equals(upper)) {
            List<Object> items = new ArrayList<Object>();
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) items.add(item);
            } else if (value.getClass().isArray()) {
                int n = Array.getLength(value);
                for (int i = 0; i < n; i++) items.add(Array.get(value, i));
            } else {
                items.add(value);
            }
            sql.append(' ').append(o).append(" (");
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) sql.append(',');
                sql.append('?');
                args.add(SqlInfo.toDbValue(items.get(i)));
            }
            sql.append(')');
        } else {
            // The value becomes a bind argument behind '?', whereas xUtils 2 writes it into the
            // clause as a literal, quoting strings and doubling their single quotes; the text from
            // getSql therefore only runs together with getArgs.
            sql.append(' ').append(o).append(" ?");
            args.add(SqlInfo.toDbValue(value));
        }
        itemCount++;
    }
}
