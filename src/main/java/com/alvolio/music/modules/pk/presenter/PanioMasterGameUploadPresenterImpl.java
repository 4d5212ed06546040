/*
 * Uploads the result of a Panio master game through a model and forwards either the parsed reply
 * or an error signal to the view. The model field is set only in initModel, so that method has to
 * run before uploadPanioMasterGameResult. The listener is created with the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPanioMasterGameUploadModel;
import com.alvolio.music.modules.pk.model.PanioMasterGameUploadModelImpl;
import com.alvolio.music.modules.pk.view.UploadPanioMasterResultView;
import com.alvolio.music.modules.pk.vo.request.GetUploadPanioMasterGameResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetUploadPanioMasterGameResultResponse;
import com.alvolio.music.utils.JsonUtils;

public class PanioMasterGameUploadPresenterImpl extends BasePresenter<UploadPanioMasterResultView> implements IPanioMasterGameUploadPresenter {
    private IPanioMasterGameUploadModel mIPanioMasterGameUploadModel;
    public PanioMasterGameUploadPresenterImpl(UploadPanioMasterResultView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        mIPanioMasterGameUploadModel = new PanioMasterGameUploadModelImpl();
    }

    @Override
    public void uploadPanioMasterGameResult(GetUploadPanioMasterGameResultRequest request) {
        mIPanioMasterGameUploadModel.uploadPanioMasterGameResult(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed with deserializeWithNull into
                // GetUploadPanioMasterGameResultResponse and handed straight to the view.
                mView.uploadPanioMasterGameResultCallback(JsonUtils.deserializeWithNull(result,GetUploadPanioMasterGameResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // Called after the base failure handling, so the view can react to a failed
                // upload.
                mView.uploadPanioMasterGameResultError();
            }
        });
    }
}
