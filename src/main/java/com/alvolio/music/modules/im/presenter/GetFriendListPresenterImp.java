/*
 * Presenter that requests the friend list through the model and delivers the parsed
 * GetFriendResponse to getFriendListCallBack. The listener is given the view, and a network
 * failure calls getFriendListError instead.
 */
package com.alvolio.music.modules.im.presenter;

import android.util.Log;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.GetFriendModel;
import com.alvolio.music.modules.im.model.GetFriendModelImp;
import com.alvolio.music.modules.im.view.FriendView;
import com.alvolio.music.modules.im.vo.GetFriendRequest;
import com.alvolio.music.modules.im.vo.GetFriendResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取好友列表P层实现类
 */
public class GetFriendListPresenterImp extends BasePresenter<FriendView> implements GetFriendListPresenter {

    public GetFriendModel getFriendModel;

    public GetFriendListPresenterImp(FriendView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getFriendModel = new GetFriendModelImp();
    }

    @Override
    public void getFriendList(GetFriendRequest getFriendRequest) {
        getFriendModel.getFriendList(getFriendRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                GetFriendResponse getFriendResponse = JsonUtils.deserializeWithNull(result,GetFriendResponse.class);
                mView.getFriendListCallBack(getFriendResponse);
            }

            // super.onFailure is not called, so only the view's error callback and a fixed debug
            // log run; the exception itself is dropped.
            @Override
            public void onFailure(NetWorkException nwe) {
                mView.getFriendListError();
                Log.d("FriendList-showErrorToast","msg");
            }
        });
    }
}
