/*
 * Posts a quiz answer through PostQaAnswerModel and reports the outcome to an IPostQaAnswerView.
 * initModel must create qaModel before postQaAnswer is called, or the call fails on a null field.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PostQaAnswerModel;
import com.alvolio.music.modules.pk.view.IPostQaAnswerView;
import com.alvolio.music.modules.pk.vo.request.PostQaAnswerRequest;

public class PostQaAnswerPersenter extends BasePresenter<IPostQaAnswerView> {
    PostQaAnswerModel qaModel;

    public PostQaAnswerPersenter(IPostQaAnswerView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        qaModel = new PostQaAnswerModel();
    }

    public void postQaAnswer(PostQaAnswerRequest request){
        // The listener is built without the view, while most presenters in this package pass
        // mView. On success the server's reply string goes to postQaAnswerCallBack unparsed; on
        // failure the view is only signalled and gets no error details.
        qaModel.postQaAnswer(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.postQaAnswerCallBack(result);
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.postQaAnswerError();
            }
        });
    }
}
