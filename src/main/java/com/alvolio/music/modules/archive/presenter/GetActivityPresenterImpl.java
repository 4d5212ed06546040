/*
 * Loads the activity list across modules: the request type comes from the archive package, while
 * the model, view interface and GetActivityResponse come from the main module. initModel creates
 * GetActivityModelImpl. getActivityList forwards the request with a no-argument listener that
 * feeds parsed results to getActivityCallBack or calls getActivityError on failure.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.vo.GetActivityRequest;
import com.alvolio.music.modules.main.model.GetActivityModelImpl;
import com.alvolio.music.modules.main.view.GetActivityView;
import com.alvolio.music.modules.main.vo.GetActivityResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetActivityPresenterImpl extends BasePresenter<GetActivityView> {

    /**
     * Created in initModel; getActivityList needs it set first or it throws NullPointerException.
     */
    private GetActivityModelImpl getActivityModel;

    public GetActivityPresenterImpl(GetActivityView view) {
        super(view);
    }

    /**
     * 获取活动列表
     */
    public void getActivityList(GetActivityRequest request) {
        getActivityModel.getActivity(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getActivityCallBack(JsonUtils.deserialize(result, GetActivityResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getActivityError();
            }
        });
    }

    @Override
    public void initModel() {
        getActivityModel = new GetActivityModelImpl();
    }
}
