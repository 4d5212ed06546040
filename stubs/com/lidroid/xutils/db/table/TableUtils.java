// Stand-in for xUtils 2 (com.lidroid.xutils) TableUtils: maps an entity class to its table, id and columns.
package com.lidroid.xutils.db.table;

import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {

    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<Class<?>, TableInfo>();

    private TableUtils() {
    }

    /** @Table's name, else the class name with '.' turned into '_'. */
    public static String getTableName(Class<?> entityType) {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null || table.name().trim().length() == 0) {
            return entityType.getName().replace('.', '_');
        }
        return table.name();
    }

    public static TableInfo get(Class<?> entityType) {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    /** SQLite storage class of a supported Java type, or null when the type cannot be stored. */
    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /** One stored field. */
    public static class ColumnInfo {
        public final Field field;
        public final String name;
        public final String sqlType;
        public final String defaultValue;

        ColumnInfo(Field field, String name, String defaultValue) {
            this.field = field;
            this.name = name;
            this.sqlType = sqlType(field.getType());
            this.defaultValue = defaultValue;
            field.setAccessible(true);
        }

        /** The field's value as SQLite takes it (Long, Double, String, byte[] or null). */
        public Object getDbValue(Object entity) {
            Object v;
            try {
                v = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (v == null) {
                if (defaultValue != null && defaultValue.length() > 0) return fromText(defaultValue);
                return null;
            }
            if (v instanceof Boolean) return ((Boolean) v) ? 1L : 0L;
            if (v instanceof Date) return ((Date) v).getTime();
            if (v instanceof Character) return v.toString();
            if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
            if (v instanceof Number) return ((Number) v).longValue();
            return v;
        }

        private Object fromText(String text) {
            if ("INTEGER".equals(sqlType)) {
                try {
                    return Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return text;
                }
            }
            if ("REAL".equals(sqlType)) {
                try {
                    return Double.parseDouble(text);
                } catch (NumberFormatException e) {
                    return text;
                }
            }
            return text;
        }

        /** Sets the field from the cursor's current row. */
        public void setFromCursor(Object entity, Cursor cursor, int index) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) field.set(entity, null);
                return;
            }
            if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
            else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
            else if (t == short.class || t == Short.class) field.set(entity, cursor.getShort(index));
            else if (t == byte.class || t == Byte.class) field.set(entity, (byte) cursor.getInt(index));
            else if (t == boolean.class || t == Boolean.class) field.set(entity, booleanOf(cursor, index));
            else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(index));
            else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(index));
            else if (t == String.class) field.set(entity, cursor.getString(index));
            else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s != null && s.length() > 0) field.set(entity, s.charAt(0));
            } else if (t == byte[].class) field.set(entity, cursor.getBlob(index));
            else if (Date.class.isAssignableFrom(t)) {
                long millis = cursor.getLong(index);
                if (t == java.sql.Date.class) field.set(entity, new java.sql.Date(millis));
                else field.set(entity, new Date(millis));
            }
        }

        private static boolean booleanOf(Cursor cursor, int index) {
            if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
                String s = cursor.getString(index);
                return "1".equals(s) || "true".equalsIgnoreCase(s);
            }
            return cursor.getLong(index) != 0;
        }
    }

    /** How one entity class is stored. */
    public static class TableInfo {
        public final Class<?> entityType;
        public final String tableName;
        public final ColumnInfo id;
        public final boolean autoIncrement;
        /** Every stored column, the id first. */
        public final List<ColumnInfo> columns;

        TableInfo(Class<?> entityType) {
            this.entityType = entityType;
            this.tableName = getTableName(entityType);
            Map<String, ColumnInfo> byName = new LinkedHashMap<String, ColumnInfo>();
            ColumnInfo idColumn = null;
            ColumnInfo fallbackId = null;
            boolean noAuto = false;
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(c);
            }
            Collections.reverse(chain);
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only fields of the types that sqlType knows are stored; xUtils 2 also maps
                    // @Foreign and @Finder fields, which this stub never reads and simply skips as
                    // unsupported types.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Transient.class) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    Column column = f.getAnnotation(Column.class);
                    Id idAnn = f.getAnnotation(Id.class);
                    String name = f.getName();
                    if (idAnn != null && idAnn.column().trim().length() > 0) name = idAnn.column();
                    else if (column != null && column.column().trim().length() > 0) name = column.column();
                    ColumnInfo info = new ColumnInfo(f, name, column == null ? "" : column.defaultValue());
                    if (byName.containsKey(name)) continue;
                    byName.put(name, info);
                    if (idAnn != null && idColumn == null) {
                        idColumn = info;
                        noAuto = f.isAnnotationPresent(NoAutoIncrement.class);
                    } else if (fallbackId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        fallbackId = info;
                    }
                }
            }
            if (idColumn == null && fallbackId != null) {
                idColumn = fallbackId;
                noAuto = fallbackId.field.isAnnotationPresent(NoAutoIncrement.class);
            }
            this.id = idColumn;
            Class<?> idType = idColumn == null ? null : idColumn.field.getType();
            this.autoIncrement = idColumn != null && !noAuto && (idType == int.class || idType == Integer.class
                    || idType == long.class || idType == Long.class);
            List<ColumnInfo> list = new ArrayList<ColumnInfo>();
            if (idColumn != null) list.add(idColumn);
            for (ColumnInfo ci : byName.values()) {
                if (ci != idColumn) list.add(ci);
            }
            this.columns = Collections.unmodifiableList(list);
        }

        public ColumnInfo column(String name) {
            for (ColumnInfo c : columns) {
                if (c.name.equals(name)) return c;
            }
            return null;
        }

        /** True when an auto-increment id still holds no value, so the database picks one. */
        public boolean idUnset(Object entity) {
            if (id == null) return true;
            Object v = id.getDbValue(entity);
            return v == null || (autoIncrement && v instanceof Long && (Long) v == 0L);
        }

        public void setId(Object entity, long rowId) {
            try {
                Class<?> t = id.field.getType();
                if (t == int.class || t == Integer.class) id.field.set(entity, (int) rowId);
                else id.field.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        public String createTableSql() {
            if (id == null) {
                throw new IllegalStateException("No id for " + entityType.getName());
            }
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
            sb.append('"').append(id.name).append("\" ");
            // The table gets only types, the primary key and DEFAULT clauses, while xUtils 2 also
            // writes UNIQUE, NOT NULL and CHECK constraints taken from its @Unique, @NotNull and
            // @Check annotations, which this stub does not define.
            if (autoIncrement) sb.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            else sb.append(id.sqlType).append(" PRIMARY KEY");
            for (ColumnInfo c : columns) {
                if (c == id) continue;
                sb.append(", \"").append(c.name).append("\" ").append(c.sqlType);
                if (c.defaultValue != null && c.defaultValue.length() > 0) {
                    sb.append(" DEFAULT '").append(c.defaultValue.replace("'", "''")).append('\'');
                }
            }
            return sb.append(')').toString();
        }

        public Object newEntity() throws ReflectiveOperationException {
            java.lang.reflect.Constructor<?> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        }

        /** Builds an entity from the cursor's current row, by column name. */
        public Object fromCursor(Cursor cursor) throws ReflectiveOperationException {
            Object entity = newEntity();
            for (ColumnInfo c : columns) {
                int index = cursor.getColumnIndex(c.name);
                if (index >= 0) c.setFromCursor(entity, cursor, index);
            }
            return entity;
        }
    }
}
