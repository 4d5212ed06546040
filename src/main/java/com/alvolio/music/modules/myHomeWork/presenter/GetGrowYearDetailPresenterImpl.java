/*
 * Loads yearly growth detail for a view without any request parameters. initModel must create the
 * model before getGrowthYearDetail is called. The reply is parsed into GetGrowthYearDetailResponse
 * and handed to the view's getGrowDetailCallBack, and a failure calls getGrowDetailError with no
 * details.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.GetGrowYearDetailModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowYearDetailView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthYearDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGrowYearDetailPresenterImpl extends BasePresenter<IGetGrowYearDetailView> {

    /**
     * Assigned in initModel and used without a null check.
     */
    private GetGrowYearDetailModelImpl getGrowYearDetailModel;

    public GetGrowYearDetailPresenterImpl(IGetGrowYearDetailView view) {
        super(view);
    }

    /**
     * Takes no arguments because the model's call sends no request object.
     */
    public void getGrowthYearDetail() {
        getGrowYearDetailModel.getGrowthYearDetail(new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The base success handling runs first, then the parsed yearly response goes to
                // the view.
                mView.getGrowDetailCallBack(JsonUtils.deserialize(data, GetGrowthYearDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The NetWorkException is dropped after the base handling, so only the fact of
                // failure reaches the view.
                mView.getGrowDetailError();
            }
        });
    }


    @Override
    public void initModel() {
        getGrowYearDetailModel = new GetGrowYearDetailModelImpl();
    }
}
