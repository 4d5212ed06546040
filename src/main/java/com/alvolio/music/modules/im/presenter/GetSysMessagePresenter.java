/*
 * Presenter for system messages that has no interface of its own. getSysMessage sends the request
 * through the model created in initModel. A successful reply is deserialized into
 * GetSysMessageResponse for getSysMessageCallBack. On network failure the base handling runs
 * before getSysMessageError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.GetSysMessageModelImp;
import com.alvolio.music.modules.im.view.IGetSysMessageView;
import com.alvolio.music.modules.im.vo.request.GetSysMessageRequest;
import com.alvolio.music.modules.im.vo.response.GetSysMessageResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取系统消息
 */
public class GetSysMessagePresenter extends BasePresenter<IGetSysMessageView> {

    public GetSysMessageModelImp getSysMessageModelImp;

    public GetSysMessagePresenter(IGetSysMessageView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getSysMessageModelImp = new GetSysMessageModelImp();
    }

    /**
     * 获取系统消息
     * @param getSysMessageRequest
     */
    public void getSysMessage(GetSysMessageRequest getSysMessageRequest){
        // The listener receives the view, as in the discussion presenters.
        getSysMessageModelImp.getSysMessage(getSysMessageRequest, new TransactionListener(mView) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                GetSysMessageResponse response = JsonUtils.deserialize(result,GetSysMessageResponse.class);
                mView.getSysMessageCallBack(response);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getSysMessageError();
            }
        });
    }
}
