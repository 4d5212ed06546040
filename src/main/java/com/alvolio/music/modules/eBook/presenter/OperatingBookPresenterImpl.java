/*
 * Performs a book operation for an OperatingBookView: OperatingBook sends the request through
 * OperatingBookModelImpl, and the anonymous listener converts the reply into OperatingBookResponse
 * for OperatingBookCallBack or calls OperatingBookError. initModel creates the model and must run
 * before OperatingBook, since the field has no other assignment.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.OperatingBookModelImpl;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.vo.OperatingBookRequest;
import com.alvolio.music.modules.eBook.vo.OperatingBookResponse;
import com.alvolio.music.utils.JsonUtils;

public class OperatingBookPresenterImpl extends BasePresenter<OperatingBookView> {
    /**
     * Null until initModel runs; every OperatingBook call reuses this instance.
     */
    private OperatingBookModelImpl mOperatingBookModel;

    public OperatingBookPresenterImpl(OperatingBookView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mOperatingBookModel = new OperatingBookModelImpl();
    }


    public void OperatingBook(OperatingBookRequest request) {
        mOperatingBookModel.OperatingBook(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The base listener's onSuccess runs first, and then deserializeWithNull builds
                // the response passed to the view.
                OperatingBookPresenterImpl.this.mView.OperatingBookCallBack(JsonUtils.deserializeWithNull(result, OperatingBookResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // The failure reaches the view only as a call with no arguments, so the exception
                // is not visible there.
                OperatingBookPresenterImpl.this.mView.OperatingBookError();
            }
        });
    }
}
