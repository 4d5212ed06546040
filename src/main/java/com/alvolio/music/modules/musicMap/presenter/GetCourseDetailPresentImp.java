/*
 * Loads one course's details and hands them to a GetCourseDetailView. getCourseDetail passes the
 * request to GetCourseDetailModelImp. On success, the raw result string is parsed with JsonUtils
 * into a GetCourseDetailResponse and given to the view. On failure, the view's error hook is
 * called without the exception.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.model.GetCourseDetailModelImp;
import com.alvolio.music.modules.musicMap.view.GetCourseDetailView;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailRequest;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetCourseDetailPresentImp extends BasePresenter<GetCourseDetailView> {
    private GetCourseDetailModelImp getCourseDetailModelImp;

    public GetCourseDetailPresentImp(GetCourseDetailView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getCourseDetailModelImp = new GetCourseDetailModelImp();
    }

    /**
     * Relies on initModel having already created the model; each call registers its own listener,
     * so overlapping requests each call back the view.
     */
    public void getCourseDetail(GetCourseDetailRequest request) {
        getCourseDetailModelImp.getCourseDetail(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed object reaches the view without any check here, so handling a missing
                // response or data field is the view's job.
                mView.getCourseDetailCallBack(JsonUtils.deserializeWithNull(result,
                        GetCourseDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getCourseDetailError();
            }
        });
    }
}
