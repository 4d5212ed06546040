/*
 * Fetches student archive lists and an activity's join details over the network, and turns each
 * JSON reply into a NewStudentArchivesResponse for the GetNewArchivesView. initModel creates the
 * model that both request methods call, so it must run before either method is used. Both methods
 * send success to getArchivesCallBack and failure to getArchivesCallBackError. The view therefore
 * cannot tell from the callback which request answered.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetNewArchivesView;
import com.alvolio.music.modules.archive.model.GetNewStudentArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.GetActionJoinDetailRequest;
import com.alvolio.music.modules.archive.vo.GetNewStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetNewStudentArchivesPresenterImpl extends BasePresenter<GetNewArchivesView>{

    /**
     * Assigned only in initModel, so it is null until that runs.
     */
    private GetNewStudentArchivesModelImpl getStudentArchivesModel;

    public GetNewStudentArchivesPresenterImpl(GetNewArchivesView baseView) {
        super(baseView);
    }

    /**
     * The url goes to the model unchanged, so the caller chooses the endpoint. Unlike the listener
     * in getActionJoinDetail, this listener is built with mView.
     */
    public void getNewStudentArchives(GetNewStudentArchivesRequest request,String url) {
        getStudentArchivesModel.getNewStudentArchives(request,url ,new TransactionListener(mView) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.getArchivesCallBack(JsonUtils.deserialize(response,NewStudentArchivesResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getArchivesCallBackError();
            }
        });
    }

    public void getActionJoinDetail(GetActionJoinDetailRequest request) {
        // The listener is built with no view argument. The reply is parsed as the same
        // NewStudentArchivesResponse as in getNewStudentArchives.
        getStudentArchivesModel.getActionJoinDetail(request,new TransactionListener() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.getArchivesCallBack(JsonUtils.deserialize(response,NewStudentArchivesResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getArchivesCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        getStudentArchivesModel =new GetNewStudentArchivesModelImpl();
    }
}
