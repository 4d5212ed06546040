/*
 * Stores DownloadBean objects on top of BaseDB. insert and query hand the bean to the inherited
 * template. The constructor and every operation can throw SnappydbException, so callers must
 * handle it.
 */
package com.alvolio.music.modules.practice.db;

import android.content.Context;

import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseDB;
import com.alvolio.music.base.IBaseDB;
import com.alvolio.music.modules.practice.beans.DownloadBean;

import java.util.List;

public class PracticeDownloadDBImpl extends BaseDB implements IBaseDB<DownloadBean> {

    public PracticeDownloadDBImpl(Context context) throws SnappydbException {
        super(context);
    }

    @Override
    public void insert(DownloadBean t) throws SnappydbException {
        template.insert(t);
    }

    @Override
    public void insertArray(String key, List<DownloadBean> t) throws SnappydbException {

    }

    @Override
    public void update(DownloadBean t) throws SnappydbException {

    }

    @Override
    public void delete(DownloadBean t) throws SnappydbException {

    }

    @Override
    public void close() throws SnappydbException {

    }

    @Override
    public DownloadBean query(DownloadBean t) throws SnappydbException {
        // Passes DownloadBean.class so the template returns the matching record as a DownloadBean.
        return template.query(t, DownloadBean.class);
    }

    @Override
    public List<DownloadBean> queryListByCondition(DownloadBean t) throws SnappydbException {
        return null;
    }
}
