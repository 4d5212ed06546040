/*
 * Loads growth detail for a GetGrowUpDetailView. initModel creates the GetGrowUpDetailModelImpl
 * used by getGorwUpDetail, which passes the request with a view-bound listener. Success replies go
 * through JsonUtils.deserializeWithNull into GrowUpDetailResponse for getGrowUpDetailCallBack, and
 * failures reach getGrowUpDetailCallBackError after base handling.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetGrowUpDetailView;
import com.alvolio.music.modules.archive.model.GetGrowUpDetailModelImpl;
import com.alvolio.music.modules.archive.vo.GetGrowUpDetailRequest;
import com.alvolio.music.modules.archive.vo.GrowUpDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGrowUpDetailPresenterImpl extends BasePresenter<GetGrowUpDetailView> {
    private GetGrowUpDetailModelImpl getGrowUpDetailModelImpl;

    public GetGrowUpDetailPresenterImpl(GetGrowUpDetailView view) {
        super(view);
    }

    /**
     * Callers must use this exact name, getGorwUpDetail, and initModel must have run before it.
     */
    public void getGorwUpDetail(GetGrowUpDetailRequest request) {
        getGrowUpDetailModelImpl.getGrowUpDetail(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getGrowUpDetailCallBack(JsonUtils.deserializeWithNull(result, GrowUpDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // No exception detail is passed to the view.
                mView.getGrowUpDetailCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getGrowUpDetailModelImpl = new GetGrowUpDetailModelImpl();
    }
}
