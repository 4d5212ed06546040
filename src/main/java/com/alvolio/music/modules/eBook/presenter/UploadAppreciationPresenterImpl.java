/*
 * Uploads an appreciation result for an UploadAppreciationView. uploadAppreciation passes the
 * request to UploadAppreciationModelImpl, and the anonymous listener parses a successful reply
 * into UpoladAppreciationResponse for uploadAppreciationCallBack or reports failure through
 * uploadAppreciationError. The model exists only after initModel, so that has to run before the
 * upload is started.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.UploadAppreciationModelImpl;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.eBook.vo.UploadAppreciationRequest;
import com.alvolio.music.modules.eBook.vo.UpoladAppreciationResponse;
import com.alvolio.music.utils.JsonUtils;

public class UploadAppreciationPresenterImpl extends BasePresenter<UploadAppreciationView> {
    /**
     * Assigned only in initModel, and an upload started before then throws a NullPointerException.
     */
    private UploadAppreciationModelImpl mUploadAppreciationModel;

    public UploadAppreciationPresenterImpl(UploadAppreciationView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mUploadAppreciationModel = new UploadAppreciationModelImpl();
    }


    public void uploadAppreciation(UploadAppreciationRequest request) {
        mUploadAppreciationModel.uploadAppreciation(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // After the base onSuccess, the raw JSON is parsed with deserializeWithNull into
                // UpoladAppreciationResponse, using that class name as it stands.
                UploadAppreciationPresenterImpl.this.mView.uploadAppreciationCallBack(JsonUtils.deserializeWithNull(result, UpoladAppreciationResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // The base onFailure handles the exception first, and the view's error callback
                // receives nothing from it.
                UploadAppreciationPresenterImpl.this.mView.uploadAppreciationError();
            }
        });
    }
}
