/*
 * Turns a GetStudentArchivesRequest into a call on the model and sends the outcome back to the
 * view. A successful response is parsed into StudentArchivesResponse before getArchivesCallBack; a
 * failure calls getArchivesCallBackError.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetArchivesView;
import com.alvolio.music.modules.archive.model.GetStudentArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.GetStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.StudentArchivesResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads the older growth-record list (getStudentArchives) for GetArchivesView.
 */
public class GetArchivesPresenterImpl extends BasePresenter<GetArchivesView> {

    /**
     * Only assigned in initModel, so initModel must run before getStudentArchives is called.
     */
    private GetStudentArchivesModelImpl getStudentArchivesModel;

    public GetArchivesPresenterImpl(GetArchivesView baseView) {
        super(baseView);
    }

    public void getStudentArchives(GetStudentArchivesRequest request) {
        // The TransactionListener gets the view, and each override calls super first, so its
        // shared handling runs before the view callback.
        getStudentArchivesModel.getStudentArchives(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The raw response string is parsed here, just before it is handed to the view.
                mView.getArchivesCallBack(JsonUtils.deserialize(response, StudentArchivesResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The view gets no exception details, only the signal that loading failed.
                mView.getArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getStudentArchivesModel = new GetStudentArchivesModelImpl();
    }
}
