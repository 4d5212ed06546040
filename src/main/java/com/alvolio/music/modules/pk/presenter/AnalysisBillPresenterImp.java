/*
 * Requests the music leaderboard data and hands the parsed result to the view. The view calls
 * getAnalysisBillModeData with a request. The model performs the call and reports back through an
 * anonymous TransactionListener. On success, that listener turns the JSON text into a
 * GetAnalysisBillResponse for getAnalysisBillCallBack. The model field is assigned only in
 * initModel, so initModel must have run before any request.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.model.AnalysisBillModelImp;
import com.alvolio.music.modules.pk.view.IAnalysisBillView;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillRequest;
import com.alvolio.music.modules.pk.vo.GetAnalysisBillResponse;
import com.alvolio.music.utils.JsonUtils;

/**
 * @Description:获得音乐的排行榜页面
 */

public class AnalysisBillPresenterImp extends BasePresenter<IAnalysisBillView> {
    //乐谱大战model
    private AnalysisBillModelImp analysisBillModelImp;

    public AnalysisBillPresenterImp(IAnalysisBillView view) {
        super(view);
    }

    /**
     * @Description:获取音乐的排行榜请求数据
     */
    public void getAnalysisBillModeData(GetAnalysisBillRequest getAnalysisBillRequest) {
        // On failure only the base listener's handling runs, and the view gets no separate error
        // callback from this presenter.
        analysisBillModelImp.getAnalysisBillData(getAnalysisBillRequest, new TransactionListener() {
            /**
             * @Description:获取音乐的排行榜页面相应数据的功能
             */
            @Override
            public void onSuccess(String strInfo) {
                super.onSuccess(strInfo);
                mView.getAnalysisBillCallBack(JsonUtils.deserializeWithNull(strInfo, GetAnalysisBillResponse.class));
            }

            /**
             * @Description:获取音乐的排行榜页面错误数据的功能
             */
            @Override
            public void onFailure(NetWorkException exception) {
                super.onFailure(exception);
            }
        });
    }

    /**
     * @Description: 实例化model
     */
    @Override
    public void initModel() {
        analysisBillModelImp = new AnalysisBillModelImp();
    }
}
