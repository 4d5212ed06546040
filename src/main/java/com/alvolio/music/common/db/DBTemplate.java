/*
 * Wraps each SnappyDB operation in a callback that receives a freshly opened database. Every
 * public operation goes through doExecute. It opens the database for the stored context, runs the
 * callback, and prints and rethrows any SnappydbException. Its finally block closes the database
 * whether or not the callback succeeded. Beans are stored, read and deleted under their key field.
 */
package com.alvolio.music.common.db;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseBean;
import com.alvolio.music.interfaces.DBOperations;
import com.alvolio.music.interfaces.DBOperationsCallback;
import com.alvolio.music.utils.SnappyDBFactory;

import java.util.Arrays;
import java.util.List;

/**
 * 数据库操作模板
 */
public class DBTemplate implements DBOperations {
	private Context context;

	public DBTemplate(Context context) {
		this.context = context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns whatever the callback returns. If opening the database throws, db stays null and the
	 * finally block skips the close.
	 */
	protected <T> T doExecute(DBOperationsCallback<T> action) throws SnappydbException {
		DB db = null;
		try {
			db = SnappyDBFactory.with(context);
			return action.doInSnappyDB(db);
		} catch (SnappydbException e) {
			e.printStackTrace();
			throw e;
		} finally {
			System.out.println("数据库自动关闭");
			if (db != null) {
				db.close();
			}
		}
	}


	public <T extends BaseBean> T executeWithSnappydb(DBOperationsCallback<T> action)
			throws SnappydbException {
		return doExecute(action);
	}

	@Override
	public <T extends BaseBean> void insert(final T t) throws SnappydbException {
		executeWithSnappydb(new DBOperationsCallback() {
			@Override
			public Object doInSnappyDB(DB db) throws SnappydbException {
				db.put(t.key, t);
				return null;
			}
		});
	}

	@Override
	public <T extends BaseBean> void insertArray(final String key, final List<T> list) throws SnappydbException {
		// Stores the whole list as one value under the given key, not one entry per element.
		executeWithSnappydb(new DBOperationsCallback<T>() {
			@Override
			public T doInSnappyDB(DB db) throws SnappydbException {
				db.put(key, list);
				return null;
			}
		});
	}

	@Override
	public <T extends BaseBean> void update(T t) throws SnappydbException {
		//TODO:直接调用insert方法，没区别
	}

	@Override
	public <T extends BaseBean> void delete(final T t) throws SnappydbException {
		executeWithSnappydb(new DBOperationsCallback() {
			@Override
			public Object doInSnappyDB(DB db) throws SnappydbException {
				db.del(t.key);
				return null;
			}
		});
	}

	@Override
	public void close() throws SnappydbException {
		//TODO:不起作用
	}

	@Override
	public <T extends BaseBean> T query(final T t, final Class<T> cls) throws SnappydbException {
		return executeWithSnappydb(new DBOperationsCallback<T>() {
			@Override
			public T doInSnappyDB(DB db) throws SnappydbException {
				return db.get(t.key, cls);
			}
		});
	}

	@Override
	public <T extends BaseBean> List<T> queryListByCondition(final T t, final Class<T> cls) throws SnappydbException {
		return doExecute(new DBOperationsCallback<List<T>>() {
			@Override
			public List<T> doInSnappyDB(DB db) throws SnappydbException {
				// Arrays.asList wraps the returned array in a fixed-size list, so callers cannot
				// add or remove elements.
				return Arrays.asList(db.getObjectArray(t.key, cls));
			}
		});
	}


}
