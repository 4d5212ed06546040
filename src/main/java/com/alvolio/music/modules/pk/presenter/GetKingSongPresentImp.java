/*
 * Fetches the KingSong data without any request parameters and passes it to the view. getKingSong
 * hands only a listener to the model. Success text is parsed into GetKingSongResponse for
 * getKingSongCallBack. A failure calls getKingSongError after the base handler. The model field is
 * created in initModel, which must precede getKingSong.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetKingSongModelImp;
import com.alvolio.music.modules.pk.view.GetKingSongView;
import com.alvolio.music.modules.pk.vo.GetKingSongResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetKingSongPresentImp extends BasePresenter<GetKingSongView> {
    GetKingSongModelImp modelImp;
    public GetKingSongPresentImp(GetKingSongView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp=new GetKingSongModelImp();
    }
    public void getKingSong(){
        modelImp.getKingSong(new TransactionListener(mView){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getKingSongCallBack(JsonUtils.deserialize(strInfo,GetKingSongResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
             mView.getKingSongError();
            }
        });
    }


}
