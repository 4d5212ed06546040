/*
 * Drives two independent detail requests for one GetEBookDetailView from a single
 * GetEBookDetailModelImpl created in initModel. getEBookDetail parses its reply into
 * GetEBookDetailResponse, and getAuxiliaryDetail parses its reply into
 * GetAuxiliaryBookDetailResponse, each with its own success and error callbacks on the view. Both
 * methods take the same GetBookDetailRequest type, and the two calls share no state besides the
 * model, so they can be issued in either order. initModel must have run before either call.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.GetEBookDetailModelImpl;
import com.alvolio.music.modules.eBook.view.GetEBookDetailView;
import com.alvolio.music.modules.eBook.vo.GetAuxiliaryBookDetailResponse;
import com.alvolio.music.modules.eBook.vo.GetBookDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetEBookDetailResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetEBookDetailPresenterImpl extends BasePresenter<GetEBookDetailView> {

    /**
     * Holds a GetEBookDetailModelImpl despite its name, and both request methods use it.
     */
    private GetEBookDetailModelImpl mGetBookModel;

    public GetEBookDetailPresenterImpl(GetEBookDetailView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mGetBookModel = new GetEBookDetailModelImpl();
    }


    public void getEBookDetail(GetBookDetailRequest request) {
        // Unlike the other presenters here, the listener is built with no argument, so the view is
        // not passed to TransactionListener; only these overrides reach it.
        mGetBookModel.GetEBookDetailList(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed with deserializeWithNull after the base onSuccess, then sent to the book
                // detail callback.
                GetEBookDetailPresenterImpl.this.mView.GetEBookDetailCallBack(JsonUtils.deserializeWithNull(result, GetEBookDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                GetEBookDetailPresenterImpl.this.mView.GetEBookDetailError();
            }
        });
    }


    public void getAuxiliaryDetail(GetBookDetailRequest request) {
        // Uses the same no-argument listener form as getEBookDetail, and its result goes to the
        // auxiliary callbacks, not the book detail ones.
        mGetBookModel.GetAuxiliaryDetailList(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed as GetAuxiliaryBookDetailResponse, the type matching the
                // getMaterialContent endpoint used by the model.
                GetEBookDetailPresenterImpl.this.mView.GetAuxiliaryBookDetailCallBack(JsonUtils.deserializeWithNull(result, GetAuxiliaryBookDetailResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                GetEBookDetailPresenterImpl.this.mView.GetAuxiliaryBookDetailError();
            }
        });
    }
}
