/*
 * Backs discussion details with both local and server access. It reads discussions and their
 * members from the IM database, stores discussion data and member lists, and sends detail and exit
 * requests through the inherited get. Database errors are only printed, so reads give null and
 * writes do nothing.
 */
package com.alvolio.music.modules.im.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;

import java.util.List;

/**
 * 功能1:保存讨论组成员到本地
 * 功能2:保存讨论组信息到本地
 */

public class DiscussionDetailModelImpl extends BaseModel implements IDiscussionDetailModel {
    /**
     * The IM database is opened in the constructor and used by every local read and write.
     */
    private DbUtils im_db;
    public DiscussionDetailModelImpl(Context context) {
        im_db=DBUtil.initIM_DB(context);
    }

    /**
     * Only rows matching dis_id, del 0 and uuid equal to uid are sent, as message 1. On a
     * DbException no message is sent, so the handler gets nothing for that call.
     */
    @Override
    public void loadDisMember(final int disId,final int uid,final Handler handler,boolean  isClassDiscussion,boolean isCreator) {

        Selector selector = Selector.from(DiscussionMemberBean.class);
        selector.where("dis_id", "=", disId).and("del","=",0).and("uuid","=",uid);
        try {
            List<DiscussionMemberBean> list = im_db.findAll(selector);
            Message msg=handler.obtainMessage(1);
            msg.obj=list;
            handler.sendMessage(msg);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * A primary-key lookup that returns null when the discussion is not stored or the read fails.
     */
    @Override
    public DiscussionBean loadDisById(String disId) {
       DiscussionBean discussionBean=null;

        try {
          discussionBean= im_db.findById(DiscussionBean.class,disId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    return discussionBean;
    }

    @Override
    public void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest, TransactionListener transactionListener) {
        get(URLs.GETDISCUSSIONDETAIL,getDiscussionDetailRequest,transactionListener);
    }

    /**
     * saveOrUpdate inserts a new row or replaces the one with the same id.
     */
    @Override
    public void saveOrUpdateDiscussionBean(DiscussionBean discussionBean) {
      try {
          im_db.saveOrUpdate(discussionBean);
      } catch (DbException e) {
          e.printStackTrace();
      }
    }

    @Override
    public void saveOrUpdateDisMembers(List<DiscussionMemberBean> discussionMemberBeanList) {

    try {
        im_db.saveOrUpdateAll(discussionMemberBeanList);
    } catch (DbException e) {
        e.printStackTrace();
    }
}

    /**
     * Uses the same filter as loadAllDisMember in AllDisMemberModelImpl and returns the list
     * directly, or null on error.
     */
    @Override
    public List<DiscussionMemberBean> loadDisMemberById(int disId) {
        List<DiscussionMemberBean> list=null;
        Selector selector = Selector.from(DiscussionMemberBean.class);
        selector.where("dis_id","=",disId).and("del","=",0);
        try {
            list=im_db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same URL as deleteDisMembers in CreateOrSetDiscussionModelImpl.
     */
    @Override
    public void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest, TransactionListener transactionListener) {
        get(URLs.EXITDISCUSSION,deleteAndExitDisRequest,transactionListener);
    }
}
