/*
 * Posts a PostQaGoodRequest through a model and passes the parsed reply, or an error signal, to
 * the view. The model is created in initModel, which must run before postQAGood. The listener is
 * built without the view.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PostQAGoodModel;
import com.alvolio.music.modules.pk.view.IPostQAGoodView;
import com.alvolio.music.modules.pk.vo.request.PostQaGoodRequest;
import com.alvolio.music.modules.pk.vo.response.PostQaSupportCallBack;
import com.alvolio.music.utils.JsonUtils;

public class PostQAGoodPersenter extends BasePresenter<IPostQAGoodView> {
    PostQAGoodModel qaModel;

    public PostQAGoodPersenter(IPostQAGoodView mview) {
        super(mview);
    }

    @Override
    public void initModel() {
        qaModel = new PostQAGoodModel();
    }

    public void postQAGood(PostQaGoodRequest postQaGoodRequest) {
        qaModel.postQAGood(postQaGoodRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed with deserialize into PostQaSupportCallBack before it
                // reaches the view.
                mView.postQAGoodCallBack(JsonUtils.deserialize(result,PostQaSupportCallBack.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // Base handling runs first, then the view's error hook.
                super.onFailure(exception);
                mView.postQAGoodError();
            }
        });
    }
}
