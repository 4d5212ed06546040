/*
 * Declares generic CRUD operations over BaseBean subtypes, each of which may throw
 * SnappydbException. query and queryListByCondition take a sample object plus its Class so the
 * result can be typed. insertArray stores a list under an explicit String key instead of one taken
 * from a bean.
 */
package com.alvolio.music.interfaces;

import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseBean;

import java.util.List;

public interface DBOperations {

    public <T extends BaseBean> void close() throws SnappydbException;

    public <T extends BaseBean> void insert(T t) throws SnappydbException;

    public <T extends BaseBean> void insertArray(String key,List<T> t) throws SnappydbException;

    public <T extends BaseBean> T query(T t, Class<T> cls) throws SnappydbException;

    public <T extends BaseBean> void delete(T e) throws SnappydbException;

    public <T extends BaseBean> void update(T t) throws SnappydbException;

    public <T extends BaseBean> List<T> queryListByCondition(T t, Class<T> cls) throws SnappydbException;




}
