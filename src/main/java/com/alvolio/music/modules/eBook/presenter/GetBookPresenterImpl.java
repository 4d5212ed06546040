/*
 * Fetches a book list for a GetBookView: GetBookList sends the request through
 * GetBookModelImpl.GetBookList, and the anonymous listener delivers either a parsed
 * GetBookResponse or an error call to the view. The model is created only in initModel, which
 * therefore has to run first.
 */
package com.alvolio.music.modules.eBook.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.eBook.model.GetBookModelImpl;
import com.alvolio.music.modules.eBook.view.GetBookView;
import com.alvolio.music.modules.eBook.vo.GetBookRequest;
import com.alvolio.music.modules.eBook.vo.GetBookResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetBookPresenterImpl extends BasePresenter<GetBookView> {
    /**
     * Set only in initModel; shares the GetBookModelImpl type with GetHomeBookPresenterImpl but is
     * a separate instance.
     */
    private GetBookModelImpl mGetBookModel;

    public GetBookPresenterImpl(GetBookView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        mGetBookModel = new GetBookModelImpl();
    }


    public void GetBookList(GetBookRequest request) {
        mGetBookModel.GetBookList(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The base onSuccess runs first, then the JSON string is parsed with
                // deserializeWithNull and handed to the view.
                GetBookPresenterImpl.this.mView.GetBookCallBack(JsonUtils.deserializeWithNull(result, GetBookResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // The view learns only that the request failed; the exception goes no further than
                // the base listener.
                GetBookPresenterImpl.this.mView.GetBookError();
            }
        });
    }
}
