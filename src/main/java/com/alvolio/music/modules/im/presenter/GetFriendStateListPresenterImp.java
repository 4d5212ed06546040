/*
 * Presenter that fetches the friend state list and forwards the parsed GetFriendStateResponse to
 * the view's getFriendStateList. The model is held as the concrete class, not an interface, and is
 * created in initModel, which must run first. A network failure runs the base handling, then
 * getFriendStateListError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.GetFriendStateModelImpl;
import com.alvolio.music.modules.im.view.FriendStateView;
import com.alvolio.music.modules.im.vo.request.GetFriendStateRequest;
import com.alvolio.music.modules.im.vo.response.GetFriendStateResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取好友状态列表
 */
public class GetFriendStateListPresenterImp extends BasePresenter<FriendStateView> implements GetFriendStateListPresenter {

    /**
     * Public, and null until initModel runs.
     */
    public GetFriendStateModelImpl getFriendStateModelImpl;

    public GetFriendStateListPresenterImp(FriendStateView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getFriendStateModelImpl = new GetFriendStateModelImpl();
    }

    @Override
    public void getFriendStateList(GetFriendStateRequest getFriendStateRequest) {
        getFriendStateModelImpl.getFriendStateList(getFriendStateRequest, new TransactionListener() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Uses deserialize, whereas the friend and add-friend presenters use
                // deserializeWithNull.
                GetFriendStateResponse getFriendStateResponse =
                        JsonUtils.deserialize(result,GetFriendStateResponse.class);
                mView.getFriendStateList(getFriendStateResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getFriendStateListError();
            }
        });
    }
}
