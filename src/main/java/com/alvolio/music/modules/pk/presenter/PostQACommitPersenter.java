/*
 * Posts a Q&A comment request through a model and reports the outcome to the view. The model is
 * created in initModel, which must run before postQACommit. The request uses the no-argument
 * listener.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PostQACommitModel;
import com.alvolio.music.modules.pk.view.IPostQACommitView;
import com.alvolio.music.modules.pk.vo.request.PostQaCommitRequest;

public class PostQACommitPersenter extends BasePresenter<IPostQACommitView> {
    PostQACommitModel qaModel;

    public PostQACommitPersenter(IPostQACommitView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        qaModel = new PostQACommitModel();
    }

    public void postQACommit(PostQaCommitRequest postQaCommitRequest) {
        qaModel.postQACommit(postQaCommitRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply string is passed to the view as is, with no deserialization here.
                mView.postQACommitCallBack(result);
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Base handling runs first, then the view's error hook.
                super.onFailure(exception);
                mView.postQACommitError();
            }
        });
    }
}
