/*
 * Uploads a textbook study record through UploadBookModelImpl and reports the outcome to a
 * UoloadBookView. On success the reply is deserialized into the base CallbackBaseResponse for
 * uploadBookCallback. On a network failure the inherited handling runs before uploadBookError.
 * initModel must run before uploadTextbookStudyRecord, which uses the model without a null check.
 */
package com.alvolio.music.modules.practice.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.model.UploadBookModelImpl;
import com.alvolio.music.modules.practice.view.UoloadBookView;
import com.alvolio.music.modules.practice.vo.request.UploadBookRequest;
import com.alvolio.music.utils.JsonUtils;

public class UploadBookPresenterImpl extends BasePresenter<UoloadBookView> {
    /**
     * Typed as the concrete model class rather than an interface, and null until initModel assigns
     * it.
     */
    private UploadBookModelImpl uploadBookModel;

    public UploadBookPresenterImpl(UoloadBookView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void initModel() {
        uploadBookModel = new UploadBookModelImpl();
    }

    public void uploadTextbookStudyRecord(UploadBookRequest request){
        uploadBookModel.uploadTextbookStudyRecord(request, new TransactionListener() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                mView.uploadBookCallback(JsonUtils.deserialize(response,CallbackBaseResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.uploadBookError();
            }
        });
    }
}
