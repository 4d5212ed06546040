/*
 * Posts a PostQaReplayCommitRequest through a model and reports the outcome to the view. On
 * success the view gets the raw reply string, and on failure an error hook is called. The model is
 * set in initModel, which must run before postQaReplayCommit. The listener is built without the
 * view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PostQAReplayCommitModel;
import com.alvolio.music.modules.pk.view.IPostQAReplayCommitView;
import com.alvolio.music.modules.pk.vo.request.PostQaReplayCommitRequest;

public class PostQAReplayCommitPersenter extends BasePresenter<IPostQAReplayCommitView> {
    PostQAReplayCommitModel qaModel;

    public PostQAReplayCommitPersenter(IPostQAReplayCommitView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        qaModel = new PostQAReplayCommitModel();
    }

    public void postQaReplayCommit(PostQaReplayCommitRequest postQaReplayCommitRequest) {
        qaModel.postQaReplayCommit(postQaReplayCommitRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // No deserialization happens here, so the view receives the response body string
                // as is.
                mView.postQAReplayCommitCallBack(result);
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // Called after the base failure handling so the view can react to a failed reply
                // post.
                mView.postQAReplayCommitError();
            }
        });
    }
}
