/*
 * Uploads a sing-king result and returns an UploadSingKingResponse to a view interface from the
 * practice module. initModel must create the model before uploadSingKingResult is called.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.UploadSingKingResultModelImp;
import com.alvolio.music.modules.pk.vo.request.UploadSingKingResuleRequest;
import com.alvolio.music.modules.pk.vo.response.UploadSingKingResponse;
import com.alvolio.music.modules.practice.view.IUploadSingKingView;
import com.alvolio.music.utils.JsonUtils;

public class UploadSingKingPresentImp extends BasePresenter<IUploadSingKingView> {
    /**
     * This field has package-private access and holds null until initModel assigns it.
     */
    UploadSingKingResultModelImp modelImp ;

    public UploadSingKingPresentImp(IUploadSingKingView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        modelImp = new UploadSingKingResultModelImp();
    }

    public void uploadSingKingResult(UploadSingKingResuleRequest uploadSingKingResuleRequest){
        // The listener receives mView, and each callback calls its super method before it notifies
        // the view.
        modelImp.uploadSingKingResult(uploadSingKingResuleRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed with JsonUtils.deserialize, so the view gets a typed
                // UploadSingKingResponse rather than the raw string.
                mView.uploadSingKinCallback(JsonUtils.deserialize(result,UploadSingKingResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // On failure the view's error method takes no arguments, so any error detail stays
                // with the listener's base handling.
                mView.uploadSingKinError();
            }
        });
    }
}
