/*
 * Sends user feedback through FeedbackModelImpl and hands the parsed FeedbackResponse to the
 * view's submitFeedbackCallback. The model is created in initModel, which must run before
 * submitFeedback, or the call dereferences a null field.
 */
package com.alvolio.music.modules.personal.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.personal.model.FeedbackModelImpl;
import com.alvolio.music.modules.personal.model.IFeedbackModel;
import com.alvolio.music.modules.personal.view.IFeedbackView;
import com.alvolio.music.modules.personal.vo.request.FeedbackRequest;
import com.alvolio.music.modules.personal.vo.response.FeedbackResponse;
import com.alvolio.music.utils.JsonUtils;

public class FeedbackPresenterImpl extends BasePresenter<IFeedbackView> implements IFeedbackPresenter {

    private IFeedbackModel iFeedbackModel;

    public FeedbackPresenterImpl(IFeedbackView iFeedbackView) {
        super(iFeedbackView);
    }

    @Override
    public void initModel() {
        iFeedbackModel = new FeedbackModelImpl();
    }


    @Override
    public void submitFeedback(FeedbackRequest request) {
        // The listener is built without the view and overrides only onSuccess, so failures fall to
        // TransactionListener's own onFailure and submitFeedbackCallback runs only on success.
        iFeedbackModel.submitFeedback(request, new TransactionListener() {
            @Override
            public void onSuccess(String json) {
                FeedbackResponse response = new FeedbackResponse();
                // readResponse is handed a fresh instance, and its return value replaces that
                // instance.
                response = JsonUtils.readResponse(response, json);
                mView.submitFeedbackCallback(response);
            }
        });
    }
}
