/*
 * Drives adding a comment between the view and AddCommentModelImpl. initModel creates the model,
 * and addComment sends the request. The anonymous listener turns the reply into an
 * AddCommentResponse for addCommentCallBack, or reports addCommentCallBackError on failure. The
 * listener is built with the view, unlike the no-argument listeners in some sibling presenters.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.AddCommentView;
import com.alvolio.music.modules.archive.model.AddCommentModelImpl;
import com.alvolio.music.modules.archive.vo.AddCommentRequest;
import com.alvolio.music.modules.archive.vo.AddCommentResponse;
import com.alvolio.music.utils.JsonUtils;

public class AddCommentPresenterImpl extends BasePresenter<AddCommentView> {
    /**
     * Null until initModel runs; addComment dereferences it, so calling addComment earlier throws
     * NullPointerException.
     */
    private AddCommentModelImpl addCommentModel;
    public AddCommentPresenterImpl(AddCommentView view) {
        super(view);
    }

    public void addComment(AddCommentRequest request) {
        addCommentModel.addComment(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.addCommentCallBack(JsonUtils.deserialize(result, AddCommentResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.addCommentCallBackError();
            }
        });
    }


    @Override
    public void initModel() {
        addCommentModel = new AddCommentModelImpl();
    }
}
