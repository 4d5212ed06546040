/*
 * Loads Q&A data for the view through GetQaDataModelImpl, which initModel must create first. On
 * success the reply is deserialized into QaDataResponse and passed to getQaDataCallBack. On
 * failure the base listener handles the error and then getQaDataError is called, so the view gets
 * a callback on both paths.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.GetQaDataModelImpl;
import com.alvolio.music.modules.personal.view.IGetQaDataView;
import com.alvolio.music.modules.personal.vo.request.GetQaDataRequest;
import com.alvolio.music.modules.personal.vo.response.QaDataResponse;
import com.alvolio.music.utils.JsonUtils;

public class QaDataPresenterImpl extends BasePresenter<IGetQaDataView> {

    private GetQaDataModelImpl mGetQaDataModel;

    public QaDataPresenterImpl(IGetQaDataView iGetQaDataView) {
        super(iGetQaDataView);
    }

    @Override
    public void initModel() {
        mGetQaDataModel = new GetQaDataModelImpl();
    }

    public void getQaData(GetQaDataRequest request) {
        mGetQaDataModel.getQaData(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String json) {
                // Base success handling runs before the reply is parsed, so it comes before the
                // view callback.
                super.onSuccess(json);
                QaDataResponse response;
                response = JsonUtils.deserialize(json, QaDataResponse.class);
                mView.getQaDataCallBack(response);
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Base failure handling runs first, and only then is the view told that the load
                // failed.
                super.onFailure(exception);
                mView.getQaDataError();
            }
        });
    }
}
