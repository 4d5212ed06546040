/*
 * Sends an agree or refuse decision through the model and reports back to the NewFriendView held
 * as mView. The model field is only set in initModel, so initModel has to run before
 * agreeOrRefuse.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.NewFriendAgreeModelImp;
import com.alvolio.music.modules.im.view.NewFriendView;
import com.alvolio.music.modules.im.vo.request.RefuseOrAgreeNewFriendRequest;

/**
 * 新朋友页面：同意或拒绝好友申请
 */
public class FriendApplyPresenterImp extends BasePresenter<NewFriendView> {

    private NewFriendAgreeModelImp newFriendAgreeModelImp;

    public FriendApplyPresenterImp(NewFriendView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        newFriendAgreeModelImp = new NewFriendAgreeModelImp();
    }

    /**
     * 同意或拒绝好友申请，原样把服务器回复交给页面
     */
    public void agreeOrRefuse(RefuseOrAgreeNewFriendRequest request) {
        // The same model call serves both outcomes; which decision is sent depends only on the
        // request's contents.
        newFriendAgreeModelImp.agreeNewFriend(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String data) {
                // The base listener's handling runs before the page is told, in both branches.
                super.onSuccess(data);
                mView.agreeOrRefuseCallBack(data);
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.showToast("操作失败");
            }
        });
    }
}
