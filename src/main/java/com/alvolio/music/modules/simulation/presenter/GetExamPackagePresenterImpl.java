/*
 * Runs the two simulation-exam requests through GetExamDataModelImpl and hands the results to an
 * IGetExamView. Each public method passes a TransactionListener bound to the view. On success the
 * raw response is parsed into its response class and given to the matching callback, and on
 * failure the matching error method is called. The model exists only after initModel runs, so both
 * request methods depend on it having been called first.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.model.GetExamDataModelImpl;
import com.alvolio.music.modules.simulation.view.IGetExamView;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetExamPackagePresenterImpl extends BasePresenter<IGetExamView> {

    private GetExamDataModelImpl getExamDataModel;

    public GetExamPackagePresenterImpl(IGetExamView view) {
        super(view);
    }

    @Override
    public void initModel() {
        getExamDataModel = new GetExamDataModelImpl();
    }

    /**
     * 获取试题包试题
     */
    public void getExamPackage(GetExamRequest request) {
        getExamDataModel.getExamDataModel(request, new TransactionListener(mView) {

            @Override
            public void onSuccess(String response) {
                // The base listener's handling runs before the view callback, for both success and
                // failure.
                super.onSuccess(response);
                // The package list is parsed with deserializeWithNull, whereas the paper detail
                // below uses deserialize.
                GetExamPackagePresenterImpl.this.mView.getExamDataCallBack(JsonUtils.deserializeWithNull(response, GetExamPackageResponse.class));
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                // The view gets no exception detail, only word that the package request failed.
                GetExamPackagePresenterImpl.this.mView.getExamDataError();
            }
        });
    }


    /**
     * 获取每步试题的接口
     */
    public void getExamPackageResource(GetExamResourceRequest request) {
        getExamDataModel.getExamResourceModel(request, new TransactionListener(mView) {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GetExamPackagePresenterImpl.this.mView.getExamResourceCallBack(JsonUtils.deserialize(response, LoadPracticeBeanResponse.class));
            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                GetExamPackagePresenterImpl.this.mView.getExamResourceError();
            }
        });

    }

}
