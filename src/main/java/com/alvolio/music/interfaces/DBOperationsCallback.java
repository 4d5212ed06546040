/*
 * A callback that receives a SnappyDB DB instance and returns a typed result, letting any
 * SnappydbException propagate to the caller.
 */
package com.alvolio.music.interfaces;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

public interface DBOperationsCallback<T> {
    T doInSnappyDB(DB snappydb) throws SnappydbException;
}
