/*
 * Requests game configuration from a GetGoldPowerConfModelImp with a caller-built
 * GetGameConfRequest and passes the result to the IGetGameConfView. The model field is
 * package-private and stays null until initModel runs. A successful JSON reply is read as a
 * GoldPowerConfBean, and a network failure goes to getGameConfViewError after the base listener
 * handles it.
 */
package com.alvolio.music.modules.main.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.main.model.GetGoldPowerConfModelImp;
import com.alvolio.music.modules.main.view.IGetGameConfView;
import com.alvolio.music.modules.main.vo.request.GetGameConfRequest;
import com.alvolio.music.utils.JsonUtils;

public class GetGameConfPresenterImp extends BasePresenter<IGetGameConfView> {

    GetGoldPowerConfModelImp modelImp;

    public GetGameConfPresenterImp(IGetGameConfView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp = new GetGoldPowerConfModelImp();
    }

    public void getGameConf(GetGameConfRequest request){
        // The request is passed straight to the model's getGoldPowerConf, whose name differs from
        // this presenter's getGameConf.
        modelImp.getGoldPowerConf(request, new TransactionListener() {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                mView.getGameConfViewCallBack(JsonUtils.deserialize(oResult,GoldPowerConfBean.class));
            }

            @Override
            public void onFailure(NetWorkException e) {
                super.onFailure(e);
                mView.getGameConfViewError();
            }
        });

    }


}
