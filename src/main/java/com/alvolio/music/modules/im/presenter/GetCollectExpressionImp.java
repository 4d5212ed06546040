/*
 * Presenter that loads the collected-expression list. It hands the request to the model and, on
 * success, deserializes the reply with deserializeWithNull into GetCollectExpressionResponse for
 * getCollectExpressionCallback. A network failure runs the base handling, then
 * getCollectExpressionError. initModel must have created the model before any request is made.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.GetCollectExpressionModelImp;
import com.alvolio.music.modules.im.view.GetCollectExpressionView;
import com.alvolio.music.modules.im.vo.request.GetCollectionExpressionRequest;
import com.alvolio.music.modules.im.vo.response.GetCollectExpressionResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * 获取收藏表情
 */
public class GetCollectExpressionImp extends BasePresenter<GetCollectExpressionView> {

    /**
     * Package-private and null until initModel assigns it.
     */
    GetCollectExpressionModelImp mModelImp;

    public GetCollectExpressionImp(GetCollectExpressionView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mModelImp = new GetCollectExpressionModelImp();
    }

    /**
     * 获取收藏表情列表
     * @param getCollectionExpressionRequest
     */
    public void getCollectExpression(GetCollectionExpressionRequest getCollectionExpressionRequest){
        // The listener is created without the view, unlike the presenters that pass mView.
        mModelImp.getCollectExpression(getCollectionExpressionRequest, new TransactionListener() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                GetCollectExpressionResponse getCollectExpressionResponse = JsonUtils.deserializeWithNull(data,GetCollectExpressionResponse.class);
                mView.getCollectExpressionCallback(getCollectExpressionResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getCollectExpressionError();
            }
        });
    }
}
