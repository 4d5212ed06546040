/*
 * Submits a course application through GetCourseApplyModelImp and reports the outcome to a
 * GetCourseComView. The caller fills a GetCourseComprimRequest and calls getCourseApply. The model
 * answers asynchronously through a TransactionListener, and its success or failure callback is
 * forwarded to the view. The response body is never read.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.model.GetCourseApplyModelImp;
import com.alvolio.music.modules.musicMap.view.GetCourseComView;
import com.alvolio.music.modules.musicMap.vo.GetCourseComprimRequest;

public class GetCourseApplyPresentImp extends BasePresenter<GetCourseComView> {
    private GetCourseApplyModelImp getCourseApplyModelImp;

    public GetCourseApplyPresentImp(GetCourseComView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getCourseApplyModelImp = new GetCourseApplyModelImp();
    }

    /**
     * Relies on initModel having already set the model field; if it has not, this call fails with
     * a NullPointerException.
     */
    public void getCourseApply(GetCourseComprimRequest request) {
        getCourseApplyModelImp.getCourseApply(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.applyCourseCallBack();
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.applyCourseError();
            }
        });
    }
}
