/*
 * Loads the appreciation list for a GetAppreciationView. GetAppreciationList hands the request to
 * the model created in initModel, and the anonymous listener parses a successful reply into
 * GetAppreciationResponse for GetAppreciationCallBack or reports failure through
 * GetAppreciationError. initModel must run before the request method, because the model field is
 * set nowhere else.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.GetAppreciationModelImpl;
import com.alvolio.music.modules.eBook.view.GetAppreciationView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetAppreciationPresenterImpl extends BasePresenter<GetAppreciationView> {
    /**
     * Null until initModel assigns it, and a request made before then throws a
     * NullPointerException.
     */
    private GetAppreciationModelImpl mGetAppreciationModel;

    public GetAppreciationPresenterImpl(GetAppreciationView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mGetAppreciationModel = new GetAppreciationModelImpl();
    }


    public void GetAppreciationList(GetAppreciationRequest request) {
        mGetAppreciationModel.GetAppreciationList(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Runs after the base listener's onSuccess and uses deserializeWithNull to build
                // the response from the raw JSON string.
                GetAppreciationPresenterImpl.this.mView.GetAppreciationCallBack(JsonUtils.deserializeWithNull(result, GetAppreciationResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // The exception stays with the base listener, and the view's error callback takes
                // no arguments.
                GetAppreciationPresenterImpl.this.mView.GetAppreciationError();
            }
        });
    }
}
