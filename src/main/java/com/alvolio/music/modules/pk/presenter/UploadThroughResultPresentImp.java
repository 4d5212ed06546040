/*
 * Submits the settlement of a level-through round and delivers the parsed
 * UploadThroughResultResponse to a view interface from the practice module. initModel must create
 * the model before uploadThroughResult is called.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.UploadThroughResultModelImp;
import com.alvolio.music.modules.pk.vo.request.UploadThroughResultRequest;
import com.alvolio.music.modules.pk.vo.response.UploadThroughResultResponse;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.JsonUtils;

public class UploadThroughResultPresentImp extends BasePresenter<IUploadGameView> {
    /**
     * This field has package-private access and holds null until initModel assigns it.
     */
    UploadThroughResultModelImp modelImp;
    public UploadThroughResultPresentImp(IUploadGameView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        modelImp = new UploadThroughResultModelImp();
    }

    public void uploadThroughResult(UploadThroughResultRequest uploadThroughResultRequest){
        //关卡结算
        modelImp.uploadThroughResult(uploadThroughResultRequest, new TransactionListener() {
            // The listener is constructed without the view, like the other level-through
            // presenters in this package.
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // JsonUtils.deserialize turns the reply into UploadThroughResultResponse before
                // the view's upLoadGameCallback sees it.
                mView.upLoadGameCallback(JsonUtils.deserialize(result,UploadThroughResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // A network failure reaches the view as upLoadGameError with no arguments, after
                // the base listener's own failure handling.
                mView.upLoadGameError();
            }
        });
    }
}
