/*
 * Asks the model to create a PK room and relays the answer to the view. creatPKRoom sends no
 * request object. The model's listener parses a successful reply into CreatPKRoomResponse for
 * creatPKRoomCallback. A NetWorkException leads to creatPKRoomError after the base listener has
 * handled it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.CreatPKRoomModelImp;
import com.alvolio.music.modules.pk.view.CreatPKRoomView;
import com.alvolio.music.modules.pk.vo.response.CreatPKRoomResponse;
import com.alvolio.music.utils.JsonUtils;

public class CreatPKRoomPresenterImp extends BasePresenter<CreatPKRoomView> {

    /**
     * Set only by initModel, which must have run before creatPKRoom, or the call dereferences
     * null.
     */
    CreatPKRoomModelImp creatPKRoomModelImp;

    public CreatPKRoomPresenterImp(CreatPKRoomView view) {
        super(view);
    }

    @Override
    public void initModel() {
        creatPKRoomModelImp=new CreatPKRoomModelImp();
    }
    public void creatPKRoom(){
        creatPKRoomModelImp.creatPKRoom(new TransactionListener(){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
               mView.creatPKRoomCallback(JsonUtils.deserialize(strInfo,CreatPKRoomResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
              mView.creatPKRoomError();
            }
        });
    }
}
