/*
 * Loads puzzle game bill data. getPuzzleGameBill hands the request to the model created in
 * initModel, and the listener turns the JSON reply into a GetPuzzleGameBillResponse for the
 * PuzzleBillView. The listener is given the view, and each callback runs its super method before
 * it notifies the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPuzzleGameBillModel;
import com.alvolio.music.modules.pk.model.PuzzleGameBillModelImpl;
import com.alvolio.music.modules.pk.view.PuzzleBillView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameBillResponse;
import com.alvolio.music.utils.JsonUtils;

public class PuzzleGameBillPresenterImpl extends BasePresenter<PuzzleBillView> implements IPuzzleGameBillPresenter {

    /**
     * Only initModel sets this field, and getPuzzleGameBill uses it without a check, so calling
     * getPuzzleGameBill before initModel throws NullPointerException.
     */
    private IPuzzleGameBillModel mIPuzzleGameBillModel;

    public PuzzleGameBillPresenterImpl(PuzzleBillView view) {
        super(view);
    }

    @Override
    public void initModel() {
        mIPuzzleGameBillModel = new PuzzleGameBillModelImpl();
    }

    @Override
    public void getPuzzleGameBill(GetPuzzleGameBillRequest request) {
        mIPuzzleGameBillModel.getPuzzleGameBill(request, new TransactionListener(mView){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // JsonUtils.deserializeWithNull turns the raw string into the typed response, so
                // the view never handles JSON text itself.
                mView.getPuzzleGameBillCallback(JsonUtils.deserializeWithNull(result, GetPuzzleGameBillResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                // On failure the NetWorkException stays with the base listener, and the view only
                // hears that the request failed.
                mView.getPuzzleGameBillError();
            }
        });
    }
}
