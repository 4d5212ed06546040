/*
 * Requests a student's archive info list through GetStudentArchivesModelImpl. It hands the parsed
 * StudentArchiversInfoResponse, or an error signal, to the GetStudentArchivesView. initModel
 * creates the model, so it must run before getStudentArchivesList.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetStudentArchivesView;
import com.alvolio.music.modules.archive.model.GetStudentArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoRequest;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetStudentArchivesPresenterImpl extends BasePresenter<GetStudentArchivesView>{

    /**
     * Set only by initModel.
     */
    private GetStudentArchivesModelImpl getStudentArchivesModel;

    public GetStudentArchivesPresenterImpl(GetStudentArchivesView baseView) {
        super(baseView);
    }

    public void getStudentArchivesList(StudentArchiversInfoRequest request) {
        // Goes through the model's getStudentArchives2. The listener's own success handling runs
        // first through super, then the view gets the reply parsed with deserializeWithNull.
        getStudentArchivesModel.getStudentArchives2(request,new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.getStudentArchivesCallBack(JsonUtils.deserializeWithNull(response,StudentArchiversInfoResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The view gets no exception detail, only this error callback.
                mView.getStudentArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getStudentArchivesModel =new GetStudentArchivesModelImpl();
    }
}
