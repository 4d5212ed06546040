/*
 * Loads the home page book list for a GetHomeBookView through GetBookModelImpl.GetHomeBookList.
 * The model is created in initModel, which must run before GetHomeBookList. On success the reply
 * is parsed into GetHomeBookResponse and handed to the view's GetBookCallBack; on failure the
 * view's GetBookError is called with no details.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.GetBookModelImpl;
import com.alvolio.music.modules.eBook.view.GetHomeBookView;
import com.alvolio.music.modules.eBook.vo.GetHomeBookRequest;
import com.alvolio.music.modules.eBook.vo.GetHomeBookResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetHomeBookPresenterImpl extends BasePresenter<GetHomeBookView> {
    /**
     * A separate GetBookModelImpl from the one GetBookPresenterImpl holds; only its
     * GetHomeBookList method is used here.
     */
    private GetBookModelImpl mGetBookModel;

    public GetHomeBookPresenterImpl(GetHomeBookView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mGetBookModel = new GetBookModelImpl();
    }


    public void GetHomeBookList(GetHomeBookRequest request) {
        mGetBookModel.GetHomeBookList(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Uses JsonUtils.deserialize, not deserializeWithNull, and passes a
                // GetHomeBookResponse to a callback named GetBookCallBack on GetHomeBookView.
                GetHomeBookPresenterImpl.this.mView.GetBookCallBack(JsonUtils.deserialize(result, GetHomeBookResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // Runs after the base onFailure and carries no exception to the view.
                GetHomeBookPresenterImpl.this.mView.GetBookError();
            }
        });
    }
}
