/*
 * Presenter that asks the model to delete a collected expression and tells the view the outcome.
 * The reply body is never parsed. Success only triggers deleteExpressionCallBack, and a network
 * failure triggers deleteExpressionError, each after the base listener's own handling.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.DeleteExpressionModelImp;
import com.alvolio.music.modules.im.view.DeleteCollectedExpressionView;
import com.alvolio.music.modules.im.vo.request.DeleteExpressionRequest;

/**
 * 删除收藏表情
 */
public class DeleteCollectedExpressionImp extends BasePresenter<DeleteCollectedExpressionView> {

    /**
     * Public, and null until initModel runs; deleteExpression depends on it.
     */
    public DeleteExpressionModelImp mModelImp;

    public DeleteCollectedExpressionImp(DeleteCollectedExpressionView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mModelImp = new DeleteExpressionModelImp();
    }

    /**
     * 删除收藏表情
     * @param request
     */
    public void deleteExpression(DeleteExpressionRequest request){
        // Unlike the presenters that pass mView, this listener is built without the view.
        mModelImp.deleteExpression(request, new TransactionListener() {


            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                mView.deleteExpressionCallBack();
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.deleteExpressionError();
            }
        });
    }
}
