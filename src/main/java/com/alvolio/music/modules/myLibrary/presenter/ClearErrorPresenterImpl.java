/*
 * Presenter that fetches two things through ClearErrorModelImpl and passes each result to
 * IClearErrorView. A success is parsed from JSON into its response type and handed to the view,
 * and a failure goes to a matching error callback. The model exists only after initModel runs, so
 * both fetch methods need initModel to have been called first.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.model.ClearErrorModelImpl;
import com.alvolio.music.modules.myLibrary.view.IClearErrorView;
import com.alvolio.music.modules.myLibrary.vo.response.GetClearErrorResponse;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;
import com.alvolio.music.utils.JsonUtils;

public class ClearErrorPresenterImpl extends BasePresenter<IClearErrorView> {
    /**
     * Typed as the concrete class, because the methods it needs are not declared on an interface.
     */
    private ClearErrorModelImpl mClearErrorModel;

    public ClearErrorPresenterImpl(IClearErrorView view) {
        super(view);
    }

    @Override
    public void initModel() {
        this.mClearErrorModel = new ClearErrorModelImpl();
    }

    /**
     * Builds its listener with the no-argument constructor, unlike the other presenters here,
     * which pass mView.
     */
    public void getErrorClearConf() {
        mClearErrorModel.getErrorConf(new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The view gets the parsed config straight away; a failure is told to the view
                // through getClearErrorConfError.
                mView.getClearErrorConfCallback(JsonUtils.deserialize(data, GetClearErrorResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getClearErrorConfError();
            }
        });
    }

    /**
     * Follows the same steps as getErrorClearConf, but against the question-list URL and with its
     * own callbacks.
     */
    public void getErrorClearQuesList(){
        mClearErrorModel.getErrorQuesList(new TransactionListener(){
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // This uses deserializeWithNull, unlike the config call; a failure is told to the
                // view through getErrorQuestionListError.
                mView.getErrorQuestionListCallback(JsonUtils.deserializeWithNull(data,GetErrorQuestionResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getErrorQuestionListError();
            }
        });

    }
}
