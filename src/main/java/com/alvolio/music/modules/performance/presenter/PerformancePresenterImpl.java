/*
 * Loads a test result through IPerformanceModel and reports it to IPerformanceView. Success text
 * is parsed by PerformanceJsonUtils.readLoadTestResultResponse rather than JsonUtils, and failure
 * calls loadTestResultErrorCallback without passing the exception on.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.PerformanceJsonUtils;
import com.alvolio.music.modules.performance.model.IPerformanceModel;
import com.alvolio.music.modules.performance.model.PerformanceModelImpl;
import com.alvolio.music.modules.performance.view.IPerformanceView;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public class PerformancePresenterImpl extends BasePresenter<IPerformanceView> implements IPerformancePresenter {

    private IPerformanceModel iPerformanceModel;

    public PerformancePresenterImpl(IPerformanceView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        // Unlike the analysis presenters, this model is built without the view. The field is null
        // until this runs, and loadTestResult depends on it.
        iPerformanceModel = new PerformanceModelImpl();
    }

    @Override
    public void loadTestResult(LoadTestResultRequest loadTestResultRequest) {
        iPerformanceModel.loadTestResult(loadTestResultRequest, new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                // The base listener's handling runs before the parsed result reaches the view.
                super.onSuccess(s);
                mView.loadTestResultCallback(PerformanceJsonUtils.readLoadTestResultResponse(s));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.loadTestResultErrorCallback();
            }
        });
    }

}
