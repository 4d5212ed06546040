/*
 * Sends a PK message through a model and tells the view when the send succeeds. The model is built
 * in initModel, which has to run before getPKSendMessageCallBack. The reply body is not parsed,
 * and success alone triggers the view call.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PKSendMessageModel;
import com.alvolio.music.modules.pk.model.PKSendMessageModelIMp;
import com.alvolio.music.modules.pk.view.PKSendMessageView;
import com.alvolio.music.modules.pk.vo.PostPKMessageRequest;

public class PKSendmenssageImp extends BasePresenter<PKSendMessageView> implements PKSendMessagePresenter{
    PKSendMessageModel pkSendMessageModel;
    public PKSendmenssageImp(PKSendMessageView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        pkSendMessageModel=new PKSendMessageModelIMp();
    }

    @Override
    public void getPKSendMessageCallBack(PostPKMessageRequest request) {
        pkSendMessageModel.getPKSendMessageCallBack(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The view callback takes no data, so result is not passed on to the view.
                mView.getPKSendMessageCallBack();
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }
}
