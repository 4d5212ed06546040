package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.ArchivesLabelView;
import com.alvolio.music.modules.archive.model.ArchivesLabelModelImpl;
import com.alvolio.music.modules.archive.vo.ArchivesLabelResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * Loads archive labels for an ArchivesLabelView. initModel must run before getArchivesLabel, which
 * uses the model it creates. The listener parses success replies with deserializeWithNull into
 * ArchivesLabelResponse and passes them to getArchivesLabelCallBack; on failure it calls
 * getArchivesLabelCallBackError after the base handling.
 */
public class ArchivesLabelPresenterImpl extends BasePresenter<ArchivesLabelView> {
    private ArchivesLabelModelImpl mArchivesLabelModel;
    public ArchivesLabelPresenterImpl(ArchivesLabelView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mArchivesLabelModel=new ArchivesLabelModelImpl();
    }

    public void getArchivesLabel(){
        // The listener takes no view argument here, unlike AddCommentPresenterImpl.
        mArchivesLabelModel.getArchivesLabel(new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getArchivesLabelCallBack(JsonUtils.deserializeWithNull(result, ArchivesLabelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getArchivesLabelCallBackError();
            }
        });
    }
}
