/*
 * Fetches a list of puzzle games. getPuzzleGameList passes the request to the list model and
 * converts the reply into a GetPuzzleGameListResponse for the PuzzleListView. The model exists
 * only after initModel, which sits at the end of the class but must still run before any request.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPuzzleGameListModel;
import com.alvolio.music.modules.pk.model.PuzzleGameListModelImpl;
import com.alvolio.music.modules.pk.view.PuzzleListView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameListRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameListResponse;
import com.alvolio.music.utils.JsonUtils;

public class PuzzleGameListPresenterImpl extends BasePresenter<PuzzleListView> implements IPuzzleGameListPresenter {

    /**
     * Assigned only in initModel. The order of methods in the source does not matter, but the
     * order of calls does, because getPuzzleGameList dereferences this field directly.
     */
    private IPuzzleGameListModel mIPuzzleGameListModel;



    public PuzzleGameListPresenterImpl(PuzzleListView view) {
        super(view);
    }

    @Override
    public void getPuzzleGameList(GetPuzzleGameListRequest getPuzzleGameListRequest) {
        mIPuzzleGameListModel.getPuzzleGameList(getPuzzleGameListRequest, new TransactionListener(mView) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // This presenter uses JsonUtils.deserialize, whereas the bill and upload
                // presenters use deserializeWithNull, so the two may treat an empty or odd reply
                // differently.
                mView.getPuzzleGameListCallback(JsonUtils.deserialize(result,GetPuzzleGameListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getPuzzleGameListError();
            }
        });
    }

    @Override
    public void initModel() {
        mIPuzzleGameListModel = new PuzzleGameListModelImpl();
    }
}
