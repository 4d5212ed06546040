/*
 * Sends a review-list request through its model and turns the reply into view calls: on success
 * the JSON text is parsed into ReviewListResponse and handed to loadReviewListCallback, and on
 * failure loadReviewListErrorCallback is called without the exception.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.model.GetReviewListModelImpl;
import com.alvolio.music.modules.performance.view.IReviewListView;
import com.alvolio.music.modules.performance.vo.request.GetReviewListRequest;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetReviewListPresenterImpl extends BasePresenter<IReviewListView>{

    /**
     * This field has the concrete model type rather than an interface. It stays null until
     * initModel assigns it, so getReviewList must not be called before that.
     */
    private GetReviewListModelImpl iGetReviewListModel;

    public GetReviewListPresenterImpl(IReviewListView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        iGetReviewListModel = new GetReviewListModelImpl();
    }


    public void getReviewList(GetReviewListRequest request) {
        iGetReviewListModel.getReviewList(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String s) {
                // The base listener's handling runs first, and only then does the view get the
                // parsed result.
                super.onSuccess(s);
                mView.loadReviewListCallback(JsonUtils.deserialize(s,ReviewListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.loadReviewListErrorCallback();
            }
        });
    }
}
