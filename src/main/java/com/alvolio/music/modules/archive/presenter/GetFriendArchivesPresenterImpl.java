/*
 * Loads friend archives for a GetFriendArchivesView. The GetFriendArchivesModelImpl made in
 * initModel sends the request. A listener built without the view parses success replies as
 * NewStudentArchivesResponse for getArchivesCallBack, or calls getArchivesCallBackError after base
 * failure handling.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.GetFriendArchivesView;
import com.alvolio.music.modules.archive.model.GetFriendArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.GetFriendArchivesRequest;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetFriendArchivesPresenterImpl extends BasePresenter<GetFriendArchivesView> {
    /**
     * Null until initModel runs; getFriendArchives uses it unchecked.
     */
    private GetFriendArchivesModelImpl getFriendArchivesModelImpl;

    public GetFriendArchivesPresenterImpl(GetFriendArchivesView view) {
        super(view);
    }

    public void getFriendArchives(GetFriendArchivesRequest request) {
        getFriendArchivesModelImpl.getFriendArchives(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is read as NewStudentArchivesResponse, matching the
                // URLs.getNewStudentArchives endpoint the model calls.
                mView.getArchivesCallBack(JsonUtils.deserialize(result, NewStudentArchivesResponse.class));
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
        getFriendArchivesModelImpl = new GetFriendArchivesModelImpl();
    }


}
