/*
 * Drives two puzzle game requests over one shared model. puzzleGameUpload submits a result and
 * puzzleGameNotice fetches a notice. Each request builds its own listener, which deserializes the
 * reply into its own response type and calls the matching pair of view methods on
 * UploadPuzzleView. Both requests need initModel to have created the model first, and the two can
 * be issued independently, since they share no state other than the model and the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.IPuzzleGameUploadModel;
import com.alvolio.music.modules.pk.model.PuzzleGameUploadModelImpl;
import com.alvolio.music.modules.pk.view.UploadPuzzleView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameNoticeResultRequest;
import com.alvolio.music.modules.pk.vo.request.GetUploadPuzzleGameResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameNoticeResultResponse;
import com.alvolio.music.modules.pk.vo.response.GetUploadPuzzleGameResultResponse;
import com.alvolio.music.utils.JsonUtils;

public class PuzzleGameUploadPresenterImpl extends BasePresenter<UploadPuzzleView> implements IPuzzleGameUploadPresenter {

    /**
     * The model is shared by both requests. It stays null until initModel runs, so either request
     * method throws NullPointerException if called too early.
     */
    private IPuzzleGameUploadModel mIPuzzleGameUploadModel;

    public PuzzleGameUploadPresenterImpl(UploadPuzzleView view) {
        super(view);
    }

    @Override
    public void puzzleGameUpload(GetUploadPuzzleGameResultRequest request) {
        mIPuzzleGameUploadModel.puzzleGameUpload(request, new TransactionListener(mView){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A successful upload reply becomes a GetUploadPuzzleGameResultResponse before it
                // reaches the view.
                mView.getPuzzleGameUploadCallback(JsonUtils.deserializeWithNull(result, GetUploadPuzzleGameResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                // This failure path goes straight to the view without calling super.onFailure,
                // while the notice failure path below calls it first. Whatever the base listener
                // does on failure therefore happens for notices but not for uploads.
                mView.getPuzzleGameUploadError();
            }
        });
    }

    @Override
    public void puzzleGameNotice(GetPuzzleGameNoticeResultRequest request) {
        mIPuzzleGameUploadModel.puzzleGameNotice(request, new TransactionListener(mView){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The notice reply is parsed into its own response type and delivered through a
                // separate callback, so the view can tell the two results apart.
                mView.getPuzzleGameNoticeCallback(JsonUtils.deserializeWithNull(result, GetPuzzleGameNoticeResultResponse.class));
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getPuzzleGameNoticeError();
            }
        });
    }

    @Override
    public void initModel() {
        mIPuzzleGameUploadModel = new PuzzleGameUploadModelImpl();
    }
}
