/*
 * Handles two friend operations, removing a friend and setting friend attributes, through one
 * RemoveFriendModelImp made in initModel. On success both methods pass the raw reply text to the
 * view without parsing it. On failure, removal shows a fixed toast. The attribute update first
 * hands the exception message to SetFirendAttrError and then shows a toast.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.RemoveFriendModelImp;
import com.alvolio.music.modules.im.view.RemoveFriendView;
import com.alvolio.music.modules.im.vo.request.RemoveFriendRequest;
import com.alvolio.music.modules.im.vo.request.SetFirendAttrRequest;

/**
 * 删除好友处理，设置朋友备注，禁（取消禁言）朋友
 */

public class RemoveFriendImp extends BasePresenter<RemoveFriendView> {

    

    /**
     * This field is package-private and shared by both requests. It stays null until initModel
     * runs.
     */
    RemoveFriendModelImp modelImp;

    public RemoveFriendImp(RemoveFriendView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        modelImp = new RemoveFriendModelImp();
    }

    /**
     * 删除好友
     * @param removeFriendRequest 删除请求参数
     */
    public void removeFriend(RemoveFriendRequest removeFriendRequest){
        modelImp.removeFriend(removeFriendRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The JSON string goes to the view unchanged, so any parsing of it happens in the
                // view.
                mView.removeFriendCallBack(data);
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.showToast("删除失败");
            }
        });
    }

    /**
     * 设置朋友备注，禁（取消禁言）朋友
     * @param setFirendAttrRequest
     */
    public void setFirendAttr(SetFirendAttrRequest setFirendAttrRequest){
        modelImp.setFirendAttr(setFirendAttrRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.SetFirendAttrCallBack(data);
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                // The view receives the exception's message first, then the fixed toast is shown.
                mView.SetFirendAttrError(ex.getMessage());
                mView.showToast("禁言失败");
            }
        });
    }
}
