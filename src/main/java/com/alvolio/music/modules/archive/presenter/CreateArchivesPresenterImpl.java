/*
 * Submits a new archive for a CreatArchivesView through the CreateArchivesModelImpl created in
 * initModel. On success the reply is parsed as the shared CallbackBaseResponse and given to
 * creatSuccess; on failure creatFailure is called.
 */
package com.alvolio.music.modules.archive.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.archive.baseview.CreatArchivesView;
import com.alvolio.music.modules.archive.model.CreateArchivesModelImpl;
import com.alvolio.music.modules.archive.vo.CreateArchivesRequest;
import com.alvolio.music.utils.JsonUtils;

public class CreateArchivesPresenterImpl extends BasePresenter<CreatArchivesView> {
    /**
     * Set by initModel; createArchives throws NullPointerException if it is used first.
     */
    private CreateArchivesModelImpl createArchivesModel;

    public CreateArchivesPresenterImpl(CreatArchivesView view) {
        super(view);
    }

    public void createArchives(CreateArchivesRequest request) {

        createArchivesModel.createArchives(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.creatSuccess(JsonUtils.deserialize(result, CallbackBaseResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                // super.onFailure is not called here, so the base listener's failure handling is
                // skipped, unlike every other failure path in these presenters.
                mView.creatFailure();
            }
        });
    }

    @Override
    public void initModel() {
        createArchivesModel = new CreateArchivesModelImpl();
    }
}
