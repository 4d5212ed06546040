/*
 * Requests a list of music shops matching a GetMusicShopRequest and passes the parsed
 * GetMusicResponse to a GetShopView. getShopList delegates to GetShopModelImp. Its listener parses
 * the success string with JsonUtils, while a network failure only triggers the view's error hook,
 * without the exception.
 */
package com.alvolio.music.modules.musicMap.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.musicMap.model.GetShopModelImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetShopPresentImp extends BasePresenter<GetShopView> {
    private GetShopModelImp getShopModelImp;

    public GetShopPresentImp(GetShopView mView) {
        super(mView);
    }

    @Override
    public void initModel() {
        getShopModelImp = new GetShopModelImp();
    }

    /**
     * Requires initModel to have run first; each call starts a fresh request with its own
     * listener, so overlapping calls each call back the view.
     */
    public void getShopList(GetMusicShopRequest request) {
        getShopModelImp.getShopList(request, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mView.getShopCallBack(JsonUtils.deserializeWithNull(result, GetMusicResponse.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getShopCallBackError();
            }
        });
    }
}
