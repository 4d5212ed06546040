/*
 * Presenter for the exam-bill screens. It owns a GetExamBillModelImpl, sends list or detail
 * requests through it, and turns each raw JSON reply into a response object for the view. Each
 * request gets its own TransactionListener. A success goes to the view's result callback and a
 * failure to the matching error hook, each after the base listener's handling runs. initModel must
 * have run before either request method, or the model field is still null.
 */
package com.alvolio.music.modules.simulation.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.simulation.model.GetExamBillModelImpl;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillDetailRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetExamBillPresenterImpl extends BasePresenter<IGetExamBillView> {

    private GetExamBillModelImpl getExamBillModelImpl;

    public GetExamBillPresenterImpl(IGetExamBillView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        // The model receives the same view the presenter holds.
        getExamBillModelImpl = new GetExamBillModelImpl(mView);
    }

    public void getExamBill(GetExamBillRequest getExamBillRequest) {
        getExamBillModelImpl.getExamBillModel(getExamBillRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The parsed result may be null, so ExamBillActivity checks it for null before
                // use.
                mView.getExamBillCallBack(JsonUtils.deserializeWithNull(content, GetExamBillResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getExamBillError();
            }
        });
    }

    /**
     * Loads one paper's detail; on failure the view is told through getExamBillDetailError.
     */
    public void getExamBillDetail(GetExamBillDetailRequest getExamBillDetailRequest) {
        // This listener is built without a view argument, but both overrides still reach mView
        // directly.
        getExamBillModelImpl.getExamBillDetailModel(getExamBillDetailRequest, new TransactionListener() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                mView.getExamBillDetailCallBack(JsonUtils.deserializeWithNull(content, GetExamBillDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getExamBillDetailError();
            }
        });
    }
}
