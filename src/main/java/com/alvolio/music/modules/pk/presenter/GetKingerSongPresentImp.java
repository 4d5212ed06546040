/*
 * Requests KingerSong data for a given request and forwards the result to the view. getKingerSong
 * passes the request and a TransactionListener built with the view to the model. The success
 * string is parsed into GetKingerSongResponse for getKingerSongCallBack. A network failure ends in
 * getKingerSongError after the base listener has run.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetKingerSongModelImp;
import com.alvolio.music.modules.pk.view.GetKingerSongView;
import com.alvolio.music.modules.pk.vo.GetKingerSongRequest;
import com.alvolio.music.modules.pk.vo.GetKingerSongResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetKingerSongPresentImp extends BasePresenter<GetKingerSongView> {

    /**
     * Only initModel assigns this, so getKingerSong must not be called before it.
     */
    GetKingerSongModelImp modelImp;

    public GetKingerSongPresentImp(GetKingerSongView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp = new GetKingerSongModelImp();
    }

    public void getKingerSong(GetKingerSongRequest request) {
        modelImp.getKingerSong(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getKingerSongCallBack(JsonUtils.deserialize(strInfo, GetKingerSongResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getKingerSongError();
            }
        });
    }
}
