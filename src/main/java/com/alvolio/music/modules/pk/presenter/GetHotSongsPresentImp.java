/*
 * Requests the hot songs list and delivers it to the view. getHotSongs calls the model's
 * getHotSongS with the request and a listener built with the view. A successful reply becomes
 * GetHotSongsResponse for getHotSongsCallBack. A NetWorkException leads to getHotSongsError after
 * the base listener's own handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetHotSongModelImp;
import com.alvolio.music.modules.pk.view.GetHotSongsView;
import com.alvolio.music.modules.pk.vo.GetHotSongsRequest;
import com.alvolio.music.modules.pk.vo.GetHotSongsResponse;
import com.alvolio.music.utils.JsonUtils;

public class GetHotSongsPresentImp extends BasePresenter<GetHotSongsView> {

    /**
     * Created in initModel and used by getHotSongs, so initModel has to come first.
     */
    GetHotSongModelImp modelImp;

    public GetHotSongsPresentImp(GetHotSongsView view) {
        super(view);
    }

    @Override
    public void initModel() {
        modelImp = new GetHotSongModelImp();
    }

    public void getHotSongs(GetHotSongsRequest request) {
        modelImp.getHotSongS(request, new TransactionListener(mView) {
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getHotSongsCallBack(JsonUtils.deserialize(strInfo, GetHotSongsResponse.class));
            }

            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                mView.getHotSongsError();
            }
        });
    }
}
