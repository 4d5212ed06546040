/*
 * Sends an exchange-power request and returns the server's reply to the view. exchangePower hands
 * the request to the model. On success the JSON text is parsed as an UnlockLevelResponse and
 * passed to exchangePowerCallBack. On a network failure the base handling runs and then
 * exchangePowerError is called.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.ExchangePowerModelImp;
import com.alvolio.music.modules.pk.view.ExchangePowerView;
import com.alvolio.music.modules.pk.vo.request.ExchangePowerRequest;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;
import com.alvolio.music.utils.JsonUtils;

public class ExchangePowerPresenterImp extends BasePresenter<ExchangePowerView> {

    /**
     * Created only in initModel; exchangePower relies on it being non-null, so initModel has to be
     * called first.
     */
    ExchangePowerModelImp modelImp;


    public ExchangePowerPresenterImp(ExchangePowerView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp=new ExchangePowerModelImp();
    }
    public void exchangePower(ExchangePowerRequest request){
        modelImp.exchangePower(request, new TransactionListener(){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.exchangePowerCallBack(JsonUtils.deserialize(strInfo,UnlockLevelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
              mView.exchangePowerError();
            }
        });
    }

}
