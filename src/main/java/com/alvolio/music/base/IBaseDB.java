/*
 * Contract for a SnappyDB-backed store of BaseBean entities. An entity serves as the lookup for
 * query, update and delete, while insertArray stores a list under an explicit key. Every operation
 * may throw SnappydbException.
 */
package com.alvolio.music.base;

import com.snappydb.SnappydbException;

import java.util.List;

public interface IBaseDB<T extends BaseBean> {

    /*
    * 关闭 SnappyDB 实例
    */
    void close() throws SnappydbException;

    /**
     * 根据条件Query数据；
     */
    List<T> queryListByCondition(T t) throws SnappydbException;

    /**
     * 插入数据
     */
    void insert(T t) throws SnappydbException;

    /**
     * 插入队列
     */
    void insertArray(String key, List<T> list) throws SnappydbException;

    /**
     * 删除数据
     */
    void delete(T t) throws SnappydbException;

    /**
     * 查询数据
     */
    T query(T t) throws SnappydbException;

    /**
     * 更新数据；*
     */
    void update(T t) throws SnappydbException;


}
