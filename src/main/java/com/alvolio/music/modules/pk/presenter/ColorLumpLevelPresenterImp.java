/*
 * Uploads a ColorLump level result and reports the outcome to the view. uploadColorLump passes the
 * request to the model with an anonymous listener. A success string is parsed into
 * ColorLumpLevelResponse and given to uploadColorLumpLevelCallBack. A network failure triggers
 * uploadColorLumpLevelError, which carries no details.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.ColorLumpModelImp;
import com.alvolio.music.modules.pk.view.ColorLumpLevelView;
import com.alvolio.music.modules.pk.vo.request.ColorLumpLevelRequest;
import com.alvolio.music.modules.pk.vo.response.ColorLumpLevelResponse;
import com.alvolio.music.utils.JsonUtils;

public class ColorLumpLevelPresenterImp extends BasePresenter<ColorLumpLevelView> {

    /**
     * Package-private and assigned only in initModel; uploadColorLump dereferences it, so
     * initModel must run first.
     */
    ColorLumpModelImp modelImp;

    public ColorLumpLevelPresenterImp(ColorLumpLevelView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp=new ColorLumpModelImp();
    }
    public void uploadColorLump(ColorLumpLevelRequest request){
        modelImp.uploadColorLumpLevel(request, new TransactionListener(){
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.uploadColorLumpLevelCallBack(JsonUtils.deserialize(strInfo,ColorLumpLevelResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
               mView.uploadColorLumpLevelError();
            }
        });
    }
}
