/*
 * Fetches growth labels for an IGetLabelView in two shapes from one endpoint. initModel creates
 * the GetLabelModelImpl, and both getLable and getAllLable send a GrowLabelRequest through its
 * getLabel call. They differ in listener construction, response type and success callback, while
 * both report failure through getLabelError.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.IGetLabelView;
import com.alvolio.music.modules.archive.model.GetLabelModelImpl;
import com.alvolio.music.modules.archive.vo.GrowAllLabelResponse;
import com.alvolio.music.modules.archive.vo.GrowLabelRequest;
import com.alvolio.music.modules.archive.vo.GrowLabelResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetLabelPresenterImpl extends BasePresenter<IGetLabelView> {
    private GetLabelModelImpl mGetLabelModel;

    public GetLabelPresenterImpl(IGetLabelView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetLabelModel = new GetLabelModelImpl();
    }

    public void getLable(GrowLabelRequest request) {
        // The listener is built without the view; the reply becomes a GrowLabelResponse for
        // getLabelCallBack.
        mGetLabelModel.getLabel(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getLabelCallBack(JsonUtils.deserializeWithNull(result, GrowLabelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getLabelError();
            }
        });
    }
    public void getAllLable(GrowLabelRequest request) {
        // Same request path as getLable, but the listener is bound to the view and the reply is
        // parsed as GrowAllLabelResponse for getAllLabelCallBack.
        mGetLabelModel.getLabel(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getAllLabelCallBack(JsonUtils.deserializeWithNull(result, GrowAllLabelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getLabelError();
            }
        });
    }
}
