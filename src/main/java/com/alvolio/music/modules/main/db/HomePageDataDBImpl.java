/*
 * Saves and reads HomePageBean objects through the template inherited from BaseDB. insert and
 * query pass the bean straight to that template. The caller must set the bean's key before
 * calling; the home page model sets it to the MD5 of the bean's url.
 */
package com.alvolio.music.modules.main.db;

import android.content.Context;

import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseDB;
import com.alvolio.music.base.IBaseDB;
import com.alvolio.music.modules.main.beans.HomePageBean;

import java.util.List;

public class HomePageDataDBImpl extends BaseDB  implements IBaseDB<HomePageBean> {

    /**
     * May throw SnappydbException from BaseDB's setup, so callers must handle a store that cannot
     * be opened.
     */
    public HomePageDataDBImpl(Context mContext) throws SnappydbException {
        super(mContext);
    }

    @Override
    public void insert(HomePageBean homePageBean) throws SnappydbException {
        template.insert(homePageBean);
    }

    @Override
    public void insertArray(String key, List<HomePageBean> datas) throws SnappydbException {

    }

    @Override
    public void update(HomePageBean homePageBean) throws SnappydbException {

    }

    @Override
    public void delete(HomePageBean homePageBean) throws SnappydbException {

    }

    @Override
    public void close() throws SnappydbException {

    }

    @Override
    public HomePageBean query(HomePageBean homePageBean) throws SnappydbException {
        // The bean is passed in as the lookup argument, and HomePageBean.class makes the result
        // come back typed as a HomePageBean.
        return template.query(homePageBean,HomePageBean.class);
    }

    @Override
    public List<HomePageBean> queryListByCondition(HomePageBean homePageBean) throws SnappydbException {
        return null;
    }
}
