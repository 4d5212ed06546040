/*
 * Loads PK dialog data through a model and hands the parsed reply to the view. The reply type is
 * chosen by the int type fixed at construction. The same type is given to the model, so the
 * request and the parsing of its reply stay matched. Only type 1 and type 2 lead to a view
 * callback.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.PKDialogModel;
import com.alvolio.music.modules.pk.model.PKDialogModelImp;
import com.alvolio.music.modules.pk.view.PKDialogView;
import com.alvolio.music.modules.pk.vo.GetJiexiResponse;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRequest;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRespose;
import com.alvolio.music.utils.JsonUtils;

public class PKDialogImp extends BasePresenter<PKDialogView> implements PKDialogPresenter{
    private PKDialogModel pkDialogModel;
   /**
    * Drives both the model's behaviour and how a reply is parsed: 1 means billboard data, 2 means
    * the Jiexi response, and any other value leaves a successful reply unused.
    */
   int type;
    public PKDialogImp(PKDialogView mview,int type) {
        super(mview);
        this.type=type;
        // created here so the model sees the type set above
        pkDialogModel=new PKDialogModelImp(type);
    }

    /**
     * Nothing to build here, because the model already exists from the constructor.
     */
    @Override
    public void initModel() {
    }

    @Override
    public void getPKDialogData(GetPKBillboardDialogRequest getPKBillboardDialogRequest) {
        pkDialogModel.getPKData(getPKBillboardDialogRequest, new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // For example, with type 2 this branch is skipped, result is parsed as
                // GetJiexiResponse and getJiexiData is called.
                if(type==1){
                    GetPKBillboardDialogRespose getPKBillboardDialogRespose= JsonUtils.deserializeWithNull(result,GetPKBillboardDialogRespose.class);
                    mView.getClassBillboardData(getPKBillboardDialogRespose);
                }else if(type==2){
                    GetJiexiResponse getJiexiResponse=JsonUtils.deserializeWithNull(result,GetJiexiResponse.class);
                    mView.getJiexiData(getJiexiResponse);
                }

            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }
}
