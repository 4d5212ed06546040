/*
 * Fetches a music question for the Panio game and gives it to the view. getPanioMusicData hands
 * the request to the model with a listener built with the view. A successful reply is converted
 * with deserializeWithNull into GetPanioMusicResponse and passed to getMusicCallback. A network
 * failure calls getMusicError after the base handling.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetPanioMusicModelImp;
import com.alvolio.music.modules.pk.view.PanioMusicView;
import com.alvolio.music.modules.pk.vo.GetPanioMusicRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * @Description: 获得音乐的出题页面
 */

public class GetPanioMusicPresenterImp extends BasePresenter<PanioMusicView> {
    //乐谱大战model
    private GetPanioMusicModelImp getPanioMusicModelImp;

    public GetPanioMusicPresenterImp(PanioMusicView view) {
        super(view);
    }

    /**
     * @Description:获取音乐的出题请求数据
     */
    public void getPanioMusicData(GetPanioMusicRequest getPanioMusicRequest) {
        // This fetches a question rather than a ranking; the view is passed to the listener.
        getPanioMusicModelImp.getPanioMusicData(getPanioMusicRequest, new TransactionListener(mView) {
            /**
             * @Description:获取音乐的出题页面相应数据的功能
             */
            @Override
            public void onSuccess(String strInfo) {
                // The base success handling sees the raw string before it is parsed for the view.
                super.onSuccess(strInfo);
                mView.getMusicCallback(JsonUtils.deserializeWithNull(strInfo, GetPanioMusicResponse.class));
            }

            /**
             * @Description:获取音乐的出题页面错误数据的功能
             */
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // The view is told only that the fetch failed; the exception stays with the base
                // listener.
                mView.getMusicError();
            }
        });
    }

    /**
     * @Description: 实例化model
     */
    @Override
    public void initModel() {
        // getPanioMusicData dereferences this field, so initModel must run before it.
        getPanioMusicModelImp = new GetPanioMusicModelImp();
    }
}
