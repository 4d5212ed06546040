/*
 * Links a growth-ranking view to its model. The flow is initModel, then getGrowthRanking, then one
 * of two view callbacks. On success the body is parsed into GetGrowthRankingResponse, and on
 * failure getGrowRankingError is called with no details.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.model.GetGrowRankingModelImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowRankingView;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingRequest;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGrowRankingPresenterImpl extends BasePresenter<IGetGrowRankingView> {


    /**
     * Null until initModel assigns it, and getGrowthRanking uses it directly.
     */
    private GetGrowRankingModelImpl getGrowRankingModel;

    public GetGrowRankingPresenterImpl(IGetGrowRankingView view) {
        super(view);
    }

    public void getGrowthRanking(GetGrowthRankingRequest request) {
        getGrowRankingModel.getGrowthRanking(request, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                // The superclass handling runs first, then the parsed ranking reaches the view.
                super.onSuccess(data);
                mView.getGrowRankingCallBack(JsonUtils.deserialize(data, GetGrowthRankingResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The exception stays here; the view only learns that the call failed.
                mView.getGrowRankingError();
            }
        });
    }

    @Override
    public void initModel() {
        getGrowRankingModel = new GetGrowRankingModelImpl();
    }
}
