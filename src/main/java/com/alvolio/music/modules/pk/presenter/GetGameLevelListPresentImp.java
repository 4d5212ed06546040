/*
 * Retrieves the game level list for a request and reports it to the view. getGameLevelList
 * forwards the request to the model with a TransactionListener constructed with the view. A
 * success string is parsed into GetGameLevelListResponse for getGameLevelListCallBack. A failure
 * calls getGameLevelListError after the superclass handler. initModel must be called first, as it
 * alone creates the model.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetGameLevelListModelImp;
import com.alvolio.music.modules.pk.view.GetGameLevelListView;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelListRequest;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetGameLevelListPresentImp extends BasePresenter<GetGameLevelListView> {

    GetGameLevelListModelImp modelImp;

    public GetGameLevelListPresentImp(GetGameLevelListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp=new GetGameLevelListModelImp();
    }
    public void getGameLevelList(GetGameLevelListRequest request){
        modelImp.getGameLevelList(request, new TransactionListener(mView){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                // The base success handling runs before the parsed list reaches the view.
                mView.getGameLevelListCallBack(JsonUtils.deserialize(strInfo,GetGameLevelListResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getGameLevelListError();
            }
        });
    }
}
