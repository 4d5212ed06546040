/*
 * Uploads a quiz answer and pulls five text fields out of the reply by hand with org.json rather
 * than JsonUtils. On success the view receives the answer explanation, the over-rate value and
 * three honor fields. On network failure the view gets getAnswerParseError instead.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.UploadAnswerModelImp;
import com.alvolio.music.modules.pk.view.UploadAnswerView;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAnswerPresenterImp extends BasePresenter<UploadAnswerView> {
    /**
     * This field is private and holds null until initModel assigns it.
     */
    private UploadAnswerModelImp uploadAnswerModelImp;

    public UploadAnswerPresenterImp(UploadAnswerView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        uploadAnswerModelImp = new UploadAnswerModelImp();
    }

    /**
     * initModel must have run first.
     */
    public void uploadAnswer(UploadAnswerRequest uploadAnswerRequest){
        // The listener is built without the view argument.
        uploadAnswerModelImp.uploadAnswer(uploadAnswerRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the reply has no "data" key, no view method is called at all, so the view
                    // should not wait on a callback for that case.
                    if(jsonObject.has("data")){
                        // The "data" value is read as a string and parsed again as an object. In
                        // org.json, getString returns a nested object's JSON text, so this works
                        // whether "data" holds an object or a JSON string.
                        JSONObject answerOb = new JSONObject(jsonObject.getString("data"));
                        // The arguments are read in order before the call. If any key is missing,
                        // getString throws JSONException and the view is not called. For example,
                        // data {"answer_parse":"a","over_rate":"80"} without the honor keys fails
                        // at honor_name.
                        mView.getAnswerParseCallBack(answerOb.getString("answer_parse"),
                                answerOb.getString("over_rate"),
                                answerOb.getString("honor_name"),
                                answerOb.getString("honor_icon"),
                                answerOb.getString("honor_sub_id"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key ends here with only a stack trace. The
                    // view gets neither the success callback nor getAnswerParseError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetWorkException error) {
                super.onFailure(error);
                mView.getAnswerParseError();
            }
        });
    }
}
