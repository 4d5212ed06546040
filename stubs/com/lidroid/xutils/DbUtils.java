// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: a small ORM over android.database.sqlite, one database file per name.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.db.table.TableUtils.ColumnInfo;
import com.lidroid.xutils.db.table.TableUtils.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /** Name, version and upgrade listener of a database; read when the file is first opened. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            if (dbName != null && dbName.trim().length() > 0) this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    /** Open databases by file path, shared by every DbUtils on the same file. */
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<String, SQLiteDatabase>();

    private final DaoConfig daoConfig;
    private SQLiteDatabase database;
    private boolean allowTransaction = false;

    private DbUtils(DaoConfig config) {
        this.daoConfig = config;
    }

    /**
     * This returns a new DbUtils on every call, whereas xUtils hands back one cached instance per
     * database name. It also opens nothing yet, while xUtils opens the file and runs the version
     * check inside create. Here that check and any upgrade listener run on the first call that
     * reaches getDatabase. Only the open SQLiteDatabase is shared between objects, so settings
     * such as configAllowTransaction belong to each object.
     */
    public static DbUtils create(Context context) {
        return new DbUtils(new DaoConfig(context));
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        DaoConfig config = new DaoConfig(context);
        config.setDbName(dbName);
        config.setDbVersion(dbVersion);
        config.setDbUpgradeListener(listener);
        DbUtils db = new DbUtils(config);
        db.getDatabase();
        return db;
    }

    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** Opens the file on first use, running the upgrade listener when the stored version differs. */
    public SQLiteDatabase getDatabase() {
        synchronized (OPEN) {
            if (database != null && database.isOpen()) return database;
            String path = daoConfig.getContext().getDatabasePath(daoConfig.getDbName()).getAbsolutePath();
            SQLiteDatabase db = OPEN.get(path);
            if (db != null && db.isOpen()) {
                database = db;
                return db;
            }
            db = daoConfig.getContext().openOrCreateDatabase(daoConfig.getDbName(), Context.MODE_PRIVATE, null);
            OPEN.put(path, db);
            database = db;
            int oldVersion = db.getVersion();
            int newVersion = daoConfig.getDbVersion();
            if (oldVersion != newVersion) {
                if (oldVersion != 0) {
                    DbUpgradeListener listener = daoConfig.getDbUpgradeListener();
                    if (listener != null) {
                        listener.onUpgrade(this, oldVersion, newVersion);
                    } else {
                        try {
                            dropDb();
                        } catch (DbException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                db.setVersion(newVersion);
            }
            return db;
        }
    }

    public void close() {
        synchronized (OPEN) {
            String path = daoConfig.getContext().getDatabasePath(daoConfig.getDbName()).getAbsolutePath();
            SQLiteDatabase db = OPEN.remove(path);
            if (db != null && db.isOpen()) db.close();
            if (database != null && database.isOpen()) database.close();
            database = null;
        }
    }

    // ---------- transactions ----------

    private void begin() {
        // With transactions off, this and the matching success and end do nothing. xUtils instead
        // takes a write lock in that case, so writes from different threads still run one at a
        // time.
        if (allowTransaction) getDatabase().beginTransaction();
    }

    private void success() {
        if (allowTransaction) getDatabase().setTransactionSuccessful();
    }

    private void end() {
        if (allowTransaction) getDatabase().endTransaction();
    }

    // ---------- tables ----------

    private boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{TableUtils.getTableName(entityType)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) return;
        TableInfo info = info(entityType);
        try {
            getDatabase().execSQL(info.createTableSql());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void dropDb() throws DbException {
        Cursor cursor = null;
        List<String> names = new ArrayList<String>();
        try {
            cursor = getDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence' AND name <> 'android_metadata'", null);
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        for (String name : names) {
            execNonQuery("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
        }
    }

    private static TableInfo info(Class<?> entityType) throws DbException {
        try {
            TableInfo info = TableUtils.get(entityType);
            if (info.id == null) throw new DbException("no id column in " + entityType.getName());
            return info;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------- raw SQL ----------

    public void execNonQuery(String sql) throws DbException {
        try {
            getDatabase().execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            if (sqlInfo.getBindArgList().isEmpty()) getDatabase().execSQL(sqlInfo.getSql());
            else getDatabase().execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        try {
            return getDatabase().rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            return getDatabase().rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------- writing ----------

    private static void bind(SQLiteStatement st, int index, Object value) {
        if (value == null) st.bindNull(index);
        else if (value instanceof Long) st.bindLong(index, (Long) value);
        else if (value instanceof Double) st.bindDouble(index, (Double) value);
        else if (value instanceof byte[]) st.bindBlob(index, (byte[]) value);
        else st.bindString(index, value.toString());
    }

    /** INSERT (or INSERT OR REPLACE) of every column; an unset auto-increment id is left to SQLite. */
    private long insert(TableInfo info, Object entity, boolean replace) {
        boolean skipId = info.autoIncrement && info.idUnset(entity);
        List<ColumnInfo> cols = new ArrayList<ColumnInfo>();
        for (ColumnInfo c : info.columns) {
            if (skipId && c == info.id) continue;
            cols.add(c);
        }
        StringBuilder sql = new StringBuilder(replace ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"")
                .append(info.tableName).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < cols.size(); i++) {
            if (i > 0) {
                sql.append(", ");
                marks.append(", ");
            }
            sql.append('"').append(cols.get(i).name).append('"');
            marks.append('?');
        }
        sql.append(") VALUES (").append(marks).append(')');
        SQLiteStatement st = getDatabase().compileStatement(sql.toString());
        try {
            for (int i = 0; i < cols.size(); i++) bind(st, i + 1, cols.get(i).getDbValue(entity));
            long rowId = st.executeInsert();
            if (rowId == -1) throw new android.database.SQLException("insert failed: " + info.tableName);
            // The new row id is written back into an unset auto-increment id on every insert,
            // including from save, saveAll and replace. In xUtils only saveBindingId does this,
            // and its save leaves the entity's id untouched.
            if (skipId) info.setId(entity, rowId);
            return rowId;
        } finally {
            st.close();
        }
    }

    private int updateRow(TableInfo info, Object entity, String... columnNames) {
        List<ColumnInfo> cols = new ArrayList<ColumnInfo>();
        if (columnNames == null || columnNames.length == 0) {
            for (ColumnInfo c : info.columns) if (c != info.id) cols.add(c);
        } else {
            for (String name : columnNames) {
                ColumnInfo c = info.column(name);
                if (c != null && c != info.id) cols.add(c);
            }
        }
        if (cols.isEmpty()) return 0;
        StringBuilder sql = new StringBuilder("UPDATE \"").append(info.tableName).append("\" SET ");
        for (int i = 0; i < cols.size(); i++) {
            if (i > 0) sql.append(", ");
            sql.append('"').append(cols.get(i).name).append("\" = ?");
        }
        sql.append(" WHERE \"").append(info.id.name).append("\" = ?");
        SQLiteStatement st = getDatabase().compileStatement(sql.toString());
        try {
            int i = 1;
            for (ColumnInfo c : cols) bind(st, i++, c.getDbValue(entity));
            bind(st, i, info.id.getDbValue(entity));
            return st.executeUpdateDelete();
        } finally {
            st.close();
        }
    }

    public void save(Object entity) throws DbException {
        try {
            begin();
            TableInfo info = info(entity.getClass());
            createTableIfNotExist(entity.getClass());
            insert(info, entity, false);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            begin();
            TableInfo info = info(entities.get(0).getClass());
            createTableIfNotExist(entities.get(0).getClass());
            for (Object entity : entities) insert(info, entity, false);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** Inserts the entity, or replaces the stored row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            begin();
            TableInfo info = info(entity.getClass());
            createTableIfNotExist(entity.getClass());
            insert(info, entity, !info.idUnset(entity));
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            begin();
            TableInfo info = info(entities.get(0).getClass());
            createTableIfNotExist(entities.get(0).getClass());
            for (Object entity : entities) insert(info, entity, !info.idUnset(entity));
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void replace(Object entity) throws DbException {
        try {
            begin();
            TableInfo info = info(entity.getClass());
            createTableIfNotExist(entity.getClass());
            insert(info, entity, true);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void replaceAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        try {
            begin();
            TableInfo info = info(entities.get(0).getClass());
            createTableIfNotExist(entities.get(0).getClass());
            for (Object entity : entities) insert(info, entity, true);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    /** Writes the given columns (all when none are named) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) return;
        try {
            begin();
            updateRow(info(entity.getClass()), entity, updateColumnNames);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass())) return;
        try {
            begin();
            TableInfo info = info(entities.get(0).getClass());
            for (Object entity : entities) updateRow(info, entity, updateColumnNames);
            success();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            end();
        }
    }

    // ---------- deleting ----------

    private static String where(WhereBuilder whereBuilder) {
        if (whereBuilder == null || whereBuilder.getSql().length() == 0) return "";
        return " WHERE " + whereBuilder.getSql();
    }

    public void delete(Object entity) throws DbException {
        if (entity == null || !tableIsExist(entity.getClass())) return;
        TableInfo info = info(entity.getClass());
        deleteById(entity.getClass(), info.id.getDbValue(entity));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) return;
        SqlInfo sqlInfo = new SqlInfo("DELETE FROM \"" + TableUtils.getTableName(entityType) + "\"" + where(whereBuilder));
        if (whereBuilder != null) for (Object arg : whereBuilder.getArgs()) sqlInfo.addBindArg(arg);
        execNonQuery(sqlInfo);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) return;
        TableInfo info = info(entityType);
        execNonQuery(new SqlInfo("DELETE FROM \"" + info.tableName + "\" WHERE \"" + info.id.name + "\" = ?", idValue));
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass())) return;
        try {
            begin();
            for (Object entity : entities) delete(entity);
            success();
        } finally {
            end();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    // ---------- finding ----------

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        if (!tableIsExist(entityType)) return null;
        TableInfo info = info(entityType);
        List<T> list = query(info, new SqlInfo("SELECT * FROM \"" + info.tableName + "\" WHERE \""
                + info.id.name + "\" = ? LIMIT 1", idValue));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) return null;
        List<T> list = query(info(selector.getEntityType()), selector.limit(1).toSqlInfo());
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /** Every matching row, or null when the table was never created. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getEntityType())) return null;
        return query(info(selector.getEntityType()), selector.toSqlInfo());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(TableInfo info, SqlInfo sqlInfo) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor cursor = execQuery(sqlInfo);
        try {
            while (cursor.moveToNext()) {
                result.add((T) info.fromCursor(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public String toString() {
        return "DbUtils[" + daoConfig.getDbName() + " v" + daoConfig.getDbVersion() + "]";
    }
}
