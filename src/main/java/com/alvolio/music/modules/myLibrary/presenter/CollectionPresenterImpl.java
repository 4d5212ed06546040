/*
 * Presenter that sends a collection request through ICollectionModel and reports back to
 * ICollectionView. initModel creates CollectionModelImpl; on success the JSON is turned into
 * GetQuestionCollectionResponse for the view, and on failure the view's error callback runs.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.model.CollectionModelImpl;
import com.alvolio.music.modules.myLibrary.model.ICollectionModel;
import com.alvolio.music.modules.myLibrary.view.ICollectionView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;
import com.alvolio.music.utils.JsonUtils;

public class CollectionPresenterImpl extends BasePresenter<ICollectionView> implements ICollectionPresenter {

    /**
     * Null until initModel runs, so getQuestionCollection must not be called before it.
     */
    private ICollectionModel iCollectionModel;

    public CollectionPresenterImpl(ICollectionView view) {
        super(view);
    }

    @Override
    public void getQuestionCollection(GetQuestionCollectionRequest getQuestionCollectionRequest) {
        // mView goes to the listener's constructor, so the base TransactionListener can use the
        // view in its own handling.
        iCollectionModel.getQuestionCollection(getQuestionCollectionRequest,new TransactionListener(mView){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Parsed with plain deserialize, so the view gets whatever that method returns for
                // bad or empty JSON.
                GetQuestionCollectionResponse getQuestionCollectionResponse = JsonUtils.deserialize(data, GetQuestionCollectionResponse.class);
                mView.getQuestionCollectionCallBack(getQuestionCollectionResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                // Runs after the base failure handling, so the view's error callback comes second.
                mView.getQuestionCollectionCallBackError();
            }
        });
    }

    @Override
    public void initModel() {
        iCollectionModel = new CollectionModelImpl();
    }
}
