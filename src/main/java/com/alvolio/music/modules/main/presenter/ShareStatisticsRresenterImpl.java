/*
 * Reports a share event through ShareStatisticsModelImpl and tells the IShareStatisticsView
 * whether the request went through. A successful reply is deserialized only into a plain
 * BaseResponse, with no share-specific response type. initModel assigns the model and must run
 * before shareStatistics.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.model.ShareStatisticsModelImpl;
import com.alvolio.music.modules.main.view.IShareStatisticsView;
import com.alvolio.music.modules.main.vo.request.ShareStatisticsRequest;
import com.alvolio.music.utils.JsonUtils;

public class ShareStatisticsRresenterImpl extends BasePresenter<IShareStatisticsView> {
    private ShareStatisticsModelImpl mShareStatisticsModel;
    public ShareStatisticsRresenterImpl(IShareStatisticsView view) {
        super(view);
    }

    public void shareStatistics(ShareStatisticsRequest request){
        // The listener is built without the view; base handling runs before shareSuccessCall or
        // shareError.
        mShareStatisticsModel.shareStatistics(request, new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.shareSuccessCall(JsonUtils.deserialize(oResult, BaseResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.shareError();
            }
        });

    }

    @Override
    public void initModel() {
        mShareStatisticsModel = new ShareStatisticsModelImpl();
    }
}
