/*
 * Posts a collected-expression request and sends the reply to one of three view callbacks.
 * initModel must run first so that mModelImp exists. On success the reply is read as JSON, and a
 * boolean "ids" inside "data" decides the outcome: false calls postCollectExpressionAdded, and
 * true delivers the fully deserialized response. If the JSON cannot be read that way, the response
 * is still deserialized and delivered. Network failures go to postCollectExpressionError.
 */
package com.alvolio.music.modules.im.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.model.PostCollectExpressionModelImp;
import com.alvolio.music.modules.im.view.CollectExpressionView;
import com.alvolio.music.modules.im.vo.request.PostCollectExpressionRequest;
import com.alvolio.music.modules.im.vo.response.PostCollectionExpressionResponse;
import com.alvolio.music.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCollectExpressPresenterImp extends BasePresenter<CollectExpressionView> {


    public PostCollectExpressionModelImp mModelImp;

    public PostCollectExpressPresenterImp(CollectExpressionView baseView) {
        super(baseView);
    }

    @Override
    public void initModel() {
        mModelImp = new PostCollectExpressionModelImp();
    }

    public void  postCollectExpression(PostCollectExpressionRequest postCollectExpressionRequest){
        mModelImp.postCollectExpression(postCollectExpressionRequest, new TransactionListener() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getJSONObject throws when "data" is missing or is not an object, which sends
                    // control to the catch below.
                    JSONObject jsonobject2 = jsonObject.getJSONObject("data");
                    // If "data" has no "ids" key, this reply triggers no view call at all.
                    if (jsonobject2.has("ids")){
                        boolean ids = jsonobject2.getBoolean("ids");
                        // For example, {"data":{"ids":false}} calls postCollectExpressionAdded
                        // with no payload, while {"data":{"ids":true}} passes the whole reply on.
                        // A non-boolean "ids" makes getBoolean throw into the catch.
                        if (!ids){
                            mView.postCollectExpressionAdded();
                        }else{
                            mView.postCollectExpressionCallBack(JsonUtils.deserializeWithNull(data, PostCollectionExpressionResponse.class));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The fallback still delivers the full reply through deserializeWithNull. A
                    // reply whose shape broke the lookups above therefore still reaches the same
                    // view callback.
                    mView.postCollectExpressionCallBack(JsonUtils.deserializeWithNull(data, PostCollectionExpressionResponse.class));
                }




            }

            @Override
            public void onFailure(NetWorkException ex) {
                super.onFailure(ex);
                mView.postCollectExpressionError();

            }
        });
    }

}
