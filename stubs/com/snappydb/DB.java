// Stand-in for SnappyDB (com.snappydb) DB: a named key-value store; values are kept as JSON.
package com.snappydb;

public interface DB {

    void close() throws SnappydbException;

    /** Deletes every value and the store itself. */
    void destroy() throws SnappydbException;

    boolean isOpen() throws SnappydbException;

    void put(String key, Object value) throws SnappydbException;

    /** The value stored under key; SnappydbException when there is none. */
    <T> T get(String key, Class<T> className) throws SnappydbException;

    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    /** A stored array or list, as an array of className. */
    <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException;

    void del(String key) throws SnappydbException;
}
