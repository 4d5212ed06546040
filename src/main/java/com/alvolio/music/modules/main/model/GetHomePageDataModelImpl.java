/*
 * Fetches home page data over the network and keeps a HomePageBean in a local cache through
 * HomePageDataDBImpl. Each cache method follows the same steps: set the bean's key to the MD5 of
 * its url, open a new HomePageDataDBImpl from the request's context, run the operation, then post
 * a Message to the caller's Handler from a finally block. A load posts what 4 with the bean, while
 * insert and update post what 0 with no object. A SnappydbException is only printed, so the
 * Handler message is the caller's only sign that the call has finished.
 */
package com.alvolio.music.modules.main.model;

import android.os.Handler;
import android.os.Message;

import com.snappydb.SnappydbException;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.db.HomePageDataDBImpl;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;
import com.alvolio.music.utils.MD5;

public class GetHomePageDataModelImpl extends BaseModel implements IGetHomePageDataModel{

    /**
     * This field is replaced by a new instance on each cache call and holds only the one from the
     * latest call.
     */
    private HomePageDataDBImpl homePageDataDBImpl;

    @Override
    public void getHomePageData(TransactionListener transactionListener) {
        get(URLs.GETHOMEPAGEDATA, transactionListener);
    }

    @Override
    public void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest,Handler handler) {
        HomePageBean homePageBean = null;
        try {
            // The key must be set before the query. A request bean only needs the same url as the
            // stored bean to reach its entry.
            homePageBeanRequest.homePageBean.key = MD5.getMD5Code(homePageBeanRequest.homePageBean.url);
            homePageDataDBImpl = new HomePageDataDBImpl(homePageBeanRequest.context);
            homePageBean = homePageDataDBImpl.query(homePageBeanRequest.homePageBean);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            // This also runs after a SnappydbException, so the handler still gets what 4. In that
            // case obj stays null if the constructor or the query failed.
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = homePageBean;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest, Handler handler) {
        try {
            // The key is computed the same way as in the load, so an inserted bean can later be
            // found by its url.
            homePageBeanRequest.homePageBean.key = MD5.getMD5Code(homePageBeanRequest.homePageBean.url);
            homePageDataDBImpl = new HomePageDataDBImpl(homePageBeanRequest.context);
            homePageDataDBImpl.insert(homePageBeanRequest.homePageBean);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            // Sent whether or not the insert succeeded; what 0 carries no result, so success
            // cannot be told from this message.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void updateHomePageBean(HomePageBeanRequest homePageBeanRequest, Handler handler) {
        try {
            homePageBeanRequest.homePageBean.key = MD5.getMD5Code(homePageBeanRequest.homePageBean.url);
            homePageDataDBImpl = new HomePageDataDBImpl(homePageBeanRequest.context);
            homePageDataDBImpl.update(homePageBeanRequest.homePageBean);
        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }
}
