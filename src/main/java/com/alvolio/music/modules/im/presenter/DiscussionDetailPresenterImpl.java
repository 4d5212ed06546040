/*
 * Presenter for a discussion group's detail screen that mixes asynchronous network calls with
 * direct model reads and writes. Member loading is asynchronous: loadDisMember hands mHandler to
 * the model, and a message with what 1 carrying a member list is forwarded to
 * loadDidMemberCallback. Lookups by id and saves go straight to the model and return on the
 * caller's thread. Detail fetches and leave-group requests parse their JSON replies for the view.
 * initModel must run first and needs the view to be a Context.
 */
package com.alvolio.music.modules.im.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.model.DiscussionDetailModelImpl;
import com.alvolio.music.modules.im.model.IDiscussionDetailModel;
import com.alvolio.music.modules.im.view.IDiscussionDetailView;
import com.alvolio.music.modules.im.vo.request.DeleteAndExitDisRequest;
import com.alvolio.music.modules.im.vo.request.GetDiscussionDetailRequest;
import com.alvolio.music.modules.im.vo.response.DeleteAndExitDisResponse;
import com.alvolio.music.modules.im.vo.response.GetDiscussionDetailResponse;
import com.alvolio.music.utils.JsonUtils;

import java.util.List;

/**
 * Describe: 讨论组详情
 */
public class DiscussionDetailPresenterImpl extends BasePresenter<IDiscussionDetailView> implements IDiscussionDetailPresenter {
  /**
   * Assigned only in initModel, and every delegating method uses it.
   */
  private IDiscussionDetailModel iDiscussionDetailModel;


  //处理线程消息
  private Handler mHandler = new Handler() {
    // The handler uses the no-argument constructor at field initialization, so it is bound to the
    // Looper of the thread that builds the presenter, and handleMessage runs on that thread.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only what 1 is handled, and any other code is ignored. msg.obj is cast unchecked, so a
      // sender using code 1 must attach a List of DiscussionMemberBean.
      switch (msg.what) {
        case 1:
          List<DiscussionMemberBean> disMemberLst = (List<DiscussionMemberBean>)msg.obj;
          mView.loadDidMemberCallback(disMemberLst);
          break;
      }
    }
  };
  public DiscussionDetailPresenterImpl(IDiscussionDetailView mView) {
    super(mView);
  }

  /**
   * 加载讨论组下成员
   */
  @Override
  public void loadDisMember(int disId, int uid, boolean isClassDiscussion, boolean isCreator) {
    // Returns at once; members come back through mHandler rather than as a return value. The two
    // flags pass through unchanged for the model to use.
    iDiscussionDetailModel.loadDisMember(disId,uid,mHandler,isClassDiscussion, isCreator);
  }

  /**
   * 从本地数据库中加载所有群成员
   * @param disId
   * @return
   */
  @Override
  public List<DiscussionMemberBean> loadDisMemberSync(int disId) {
    // Reads through the model's loadDisMemberById and returns that list as is, synchronously on
    // the calling thread.
    List<DiscussionMemberBean> requestDisMemberLst = iDiscussionDetailModel.loadDisMemberById(disId);
    return requestDisMemberLst;
  }

  @Override
  public List<DiscussionMemberBean> loadDisMemberById(int disId) {
    return null;
  }

  @Override
  public DiscussionBean loadDisById(String disId) {
    // The id is a String here, while member loading takes an int id.
    return iDiscussionDetailModel.loadDisById(disId);
  }

  /**
   * 更新本地讨论组信息
   * @param discussionBean
   */
  @Override
  public void saveOrUpdateDiscussionBean(DiscussionBean discussionBean) {
    iDiscussionDetailModel.saveOrUpdateDiscussionBean(discussionBean);
  }

  @Override
  public void saveOrUpdateDisMembers(List<DiscussionMemberBean> discussionMemberBeanList) {
    iDiscussionDetailModel.saveOrUpdateDisMembers(discussionMemberBeanList);
  }

  @Override
  public void getDiscussionDetail(GetDiscussionDetailRequest getDiscussionDetailRequest) {
    // The reply is deserialized into GetDiscussionDetailResponse and passed straight to the view.
    // Failures get only the listener's default handling.
    iDiscussionDetailModel.getDiscussionDetail(getDiscussionDetailRequest,new TransactionListener(){
      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        mView.getDiscussionDetailCallback(JsonUtils.deserialize(s,GetDiscussionDetailResponse.class));
      }
    });
  }

  /**
   * 删除并退出讨论组
   * @param deleteAndExitDisRequest
   */
  @Override
  public void deleteAndExitDis(DeleteAndExitDisRequest deleteAndExitDisRequest) {
    // Success delivers a DeleteAndExitDisResponse to the view's deleteAndExitDis; no failure
    // override is given.
    iDiscussionDetailModel.deleteAndExitDis(deleteAndExitDisRequest, new TransactionListener() {

      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
        DeleteAndExitDisResponse deleteAndExitDisResponse = JsonUtils.deserialize(result, DeleteAndExitDisResponse.class);
        mView.deleteAndExitDis(deleteAndExitDisResponse);
      }
    });
  }


  @Override
  public void initModel() {
    // Casts the view to Context, so a view that is not a Context throws ClassCastException here.
    iDiscussionDetailModel = new DiscussionDetailModelImpl((Context) mView);
  }
}
