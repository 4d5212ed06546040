/*
 * Deletes an archive for a DelArchivesView. initModel creates the DelArchivesModelImpl that
 * delArchive uses. The view-bound listener parses a success reply into DelArchivesResponse for
 * delArchivesCallBack and, after the base failure handling, calls delArchivesError.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.DelArchivesView;
import com.alvolio.music.modules.archive.model.DelArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.DelArchivesRequest;
import com.alvolio.music.modules.archive.vo.DelArchivesResponse;
import com.alvolio.music.utils.JsonUtils;

public class DelArchivesPresenterImpl extends BasePresenter<DelArchivesView> {
    private DelArchivesModelImpl delArchivesModel;

    public DelArchivesPresenterImpl(DelArchivesView view) {
        super(view);
    }

    public void delArchive(DelArchivesRequest request) {
        delArchivesModel.delArchive(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.delArchivesCallBack(JsonUtils.deserialize(result, DelArchivesResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // The exception is not passed on, so the view learns only that the delete failed.
                mView.delArchivesError();
            }
        });
    }

    @Override
    public void initModel() {
        delArchivesModel = new DelArchivesModelImpl();
    }
}
