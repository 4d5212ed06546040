/*
 * Loads the student's archive score and passes the parsed StudentArchivesScoreResponse to
 * GetArchivesScoreView, or calls its error callback on a network failure. The model is created in
 * initModel, which must run before getStudentArchivesScore.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetArchivesScoreView;
import com.alvolio.music.modules.archive.model.GetStudentArchivesScoreModelImpl;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetStudentArchivesScorePresenterImpl extends BasePresenter<GetArchivesScoreView>{

    private GetStudentArchivesScoreModelImpl getStudentArchivesScoreModel;

    public GetStudentArchivesScorePresenterImpl(GetArchivesScoreView baseView) {
        super(baseView);
    }

    /**
     * Takes no arguments, so what is requested is decided entirely inside the model's
     * getStudentArchivesScore.
     */
    public void getStudentArchivesScore() {
        getStudentArchivesScoreModel.getStudentArchivesScore(new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.getArchivesCallBack(JsonUtils.deserializeWithNull(response,StudentArchivesScoreResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // The listener's own failure handling runs before the view is told.
                super.onFailure(e);
                mView.getArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getStudentArchivesScoreModel =new GetStudentArchivesScoreModelImpl();
    }
}
