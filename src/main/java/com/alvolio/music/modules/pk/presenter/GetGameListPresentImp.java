/*
 * Loads the game list and forwards it to the view. getGameList passes the request to the model
 * with a TransactionListener built with the view. On success the text is parsed as
 * GetGameListResponse and sent to getGameListCallBack. On a network failure getGameListError is
 * called once the base handler is done. The model exists only after initModel has run.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetGameListModelImp;
import com.alvolio.music.modules.pk.view.GetGameListView;
import com.alvolio.music.modules.pk.vo.request.GetThroughGameListRequest;
import com.alvolio.music.modules.pk.vo.response.GetGameListResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGameListPresentImp extends BasePresenter<GetGameListView> {
    GetGameListModelImp modelImp;
    public GetGameListPresentImp(GetGameListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp=new GetGameListModelImp();
    }
    public void getGameList(GetThroughGameListRequest request){
        modelImp.getGameList(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
              mView.getGameListCallBack(JsonUtils.deserialize(strInfo,GetGameListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                // The exception is not handed to the view, since getGameListError takes no
                // arguments.
                super.onFailure(exception);
                mView.getGameListError();
            }
        });
    }


}
