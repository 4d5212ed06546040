/*
 * Deletes a comment for a DelCommentView: delComment sends the request through the
 * DelCommentModelImpl made in initModel. The view-bound listener then delivers either a
 * DelCommentResponse parsed from the reply to delCommentCallBack, or a bare
 * delCommentCallBackError after base failure handling.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.DelCommentView;
import com.alvolio.music.modules.archive.model.DelCommentModelImpl;
import com.alvolio.music.modules.archive.vo.DelCommentRequest;
import com.alvolio.music.modules.archive.vo.DelCommentResponse;
import com.alvolio.music.utils.JsonUtils;

public class DelCommentPresenterImpl extends BasePresenter<DelCommentView> {
    /**
     * Assigned only in initModel; delComment depends on that having happened first.
     */
    private DelCommentModelImpl delCommentModel;

    public DelCommentPresenterImpl(DelCommentView view) {
        super(view);
    }

    public void delComment(DelCommentRequest request) {
        delCommentModel.delComment(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String str) {
                // Base success handling runs before parsing, matching the other presenters here.
                super.onSuccess(str);
                mView.delCommentCallBack(JsonUtils.deserialize(str, DelCommentResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.delCommentCallBackError();
            }
        });
    }


    @Override
    public void initModel() {
        delCommentModel = new DelCommentModelImpl();
    }
}
