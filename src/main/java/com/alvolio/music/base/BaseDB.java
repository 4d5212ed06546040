/*
 * Gives each storage subclass the context and a DBTemplate created in the constructor; any
 * SnappydbException from creating the template passes up to whoever constructs the subclass.
 */
package com.alvolio.music.base;

import android.content.Context;

import com.snappydb.SnappydbException;
import com.alvolio.music.common.db.DBTemplate;

/**
 * SnappyDB 存储的基类，操作交给 DBTemplate
 */
public abstract class BaseDB {

    protected Context mContext;
    protected DBTemplate template;

    public BaseDB(Context context) throws SnappydbException {
        this.mContext = context;
        this.template = new DBTemplate(context);
    }
}
