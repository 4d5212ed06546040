/*
 * Uploads a PK master answer through a model. On success the view gets the parsed reply, and on
 * failure it gets an error hook. The model is assigned in initModel, which must run before
 * pkMasterUploadAnw. The listener is constructed with the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPkMasterUploadAnwModel;
import com.alvolio.music.modules.pk.model.PkMasterUploadAnwModelImpl;
import com.alvolio.music.modules.pk.view.PkMasterUploadView;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRequest;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRespose;
import com.alvolio.music.utils.JsonUtils;

public class PkMasterUploadAnwPresenterImpl extends BasePresenter<PkMasterUploadView> {
    private IPkMasterUploadAnwModel mIPkMasterUploadAnwModel;

    public PkMasterUploadAnwPresenterImpl(PkMasterUploadView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
       mIPkMasterUploadAnwModel = new PkMasterUploadAnwModelImpl();
    }
    public void pkMasterUploadAnw(PkMasterUploadAnwRequest request) {
        mIPkMasterUploadAnwModel.pkMasterUploadAnw(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with deserialize into PkMasterUploadAnwRespose.
                mView.pkMasterUploadCallback(JsonUtils.deserialize(result,PkMasterUploadAnwRespose.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                mView.pkMasterUploadError();
            }
        });
    }
}
