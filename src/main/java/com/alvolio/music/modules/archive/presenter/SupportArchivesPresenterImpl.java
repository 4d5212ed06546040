/*
 * Sends a support request for an archive entry and reports the parsed SupportArchivesResponse, or
 * a failure, to the SupportArchivesView. initModel builds the model and must run before
 * supportArchives.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.SupportArchivesView;
import com.alvolio.music.modules.archive.model.SupportStudentArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;
import com.alvolio.music.modules.archive.vo.SupportArchivesResponse;
import com.alvolio.music.utils.JsonUtils;

public class SupportArchivesPresenterImpl extends BasePresenter<SupportArchivesView>{

    private SupportStudentArchivesModelImpl supportStudentArchivesModel;

    public SupportArchivesPresenterImpl(SupportArchivesView baseView) {
        super(baseView);
    }

    /**
     * The presenter forwards evaluation_id and state exactly as the caller set them. Success is
     * parsed with JsonUtils.deserialize, not with deserializeWithNull as in the list and score
     * presenters.
     */
    public void supportArchives(SupportArchivesRequest request) {
        supportStudentArchivesModel.supportArchives(request,new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.supportArchivesCallBack(JsonUtils.deserialize(response,SupportArchivesResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The view is given no exception detail.
                mView.supportArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        supportStudentArchivesModel =new SupportStudentArchivesModelImpl();
    }
}
