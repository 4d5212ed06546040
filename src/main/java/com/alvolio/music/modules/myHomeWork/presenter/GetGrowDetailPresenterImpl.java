/*
 * Links a growth-detail view to its model. initModel creates the model, and getGrowthDetail sends
 * the request. The anonymous listener turns the reply into a view call: on success it parses the
 * JSON string into GetGrowthDetailResponse, and on failure it calls the view's error method with
 * no details. initModel must run before any request.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.GetGrowDetailModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowDetailView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetGrowthDetailRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGrowDetailPresenterImpl extends BasePresenter<IGetGrowDetailView> {


    /**
     * Assigned only in initModel; getGrowthDetail dereferences it without a check.
     */
    private GetGrowDetailModelImpl getGrowDetailModel;

    public GetGrowDetailPresenterImpl(IGetGrowDetailView view) {
        super(view);
    }

    public void getGrowthDetail(GetGrowthDetailRequest request) {
        getGrowDetailModel.getGrowthDetail(request, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                // The base listener's handling runs before the view is updated, in both callbacks.
                super.onSuccess(data);
                // The parsed response goes straight to the view, so the view must handle its
                // contents.
                mView.getGrowDetailCallBack(JsonUtils.deserialize(data, GetGrowthDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The NetWorkException is not forwarded, so the view cannot tell one failure from
                // another.
                mView.getGrowDetailError();
            }
        });
    }

    @Override
    public void initModel() {
        getGrowDetailModel = new GetGrowDetailModelImpl();
    }
}
