/*
 * Fetches one activity's details for a GetActivityDetailView. initModel builds the
 * GetActivityDetailModelImpl, and getDetail passes the request to it with a listener bound to the
 * view. The reply is parsed into GetActivityDetailResponse for getDetailCallBack, or the failure
 * is reported through getDetailCallBackError after the base handling.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetActivityDetailView;
import com.alvolio.music.modules.archive.model.GetActivityDetailModelImpl;
import com.alvolio.music.modules.archive.vo.GetActivityDetailRequest;
import com.alvolio.music.modules.archive.vo.GetActivityDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetActivityDetailPresenterImpl extends BasePresenter<GetActivityDetailView> {
    /**
     * Null until initModel assigns it; getDetail dereferences it without a check.
     */
    private GetActivityDetailModelImpl mGetActivityDetailModel;

    public GetActivityDetailPresenterImpl(GetActivityDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mGetActivityDetailModel = new GetActivityDetailModelImpl();
    }

    public void getDetail(GetActivityDetailRequest request){
        mGetActivityDetailModel.getActivityDetail(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // JsonUtils.deserialize is used here, not the deserializeWithNull variant that
                // some sibling presenters choose.
                mView.getDetailCallBack(JsonUtils.deserialize(result, GetActivityDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getDetailCallBackError();
            }
        });
    }
}
