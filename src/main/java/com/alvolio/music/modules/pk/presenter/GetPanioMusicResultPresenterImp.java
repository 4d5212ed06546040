/*
 * Submits an answer for a Panio music question and returns the judged result to the view.
 * getPanioMusicResultData sends the request through the model with a listener built with the view.
 * Success text is parsed with deserializeWithNull into GetPanioMusicResultResponse for
 * getPlayPainoResultCallBack. A NetWorkException leads to getPlayPainoResultError once the base
 * listener has run. The model field is filled only by initModel, which therefore has to precede
 * any submission.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.GetPanioMusicResultModelImp;
import com.alvolio.music.modules.pk.view.IPlayPainoView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * @Description: 获得音乐的answer&judge页面
 */

public class GetPanioMusicResultPresenterImp extends BasePresenter<IPlayPainoView> {
    //乐谱大战model
    private GetPanioMusicResultModelImp getPanioMusicResultModel;

    public GetPanioMusicResultPresenterImp(IPlayPainoView view) {
        super(view);
    }

    /**
     * @Description:获取音乐的发送答案请求数据
     */
    public void getPanioMusicResultData(GetPanioMusicResultRequest getPanioMusicResultRequest) {
        getPanioMusicResultModel.getPanioMusicResultData(getPanioMusicResultRequest, new TransactionListener(mView) {
            /**
             * @Description:获取音乐的发送答案页面相应数据的功能
             */
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getPlayPainoResultCallBack(JsonUtils.deserializeWithNull(strInfo, GetPanioMusicResultResponse.class));
            }

            /**
             * @Description:获取音乐的发送答案页面错误数据的功能
             */
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
                // No exception details reach the view; it must handle the error from a callback
                // with no arguments.
                mView.getPlayPainoResultError();
            }
        });
    }

    /**
     * @Description: 实例化model
     */
    @Override
    public void initModel() {
        getPanioMusicResultModel = new GetPanioMusicResultModelImp();
    }
}
