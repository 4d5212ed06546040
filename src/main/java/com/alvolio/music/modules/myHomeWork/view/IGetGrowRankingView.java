/*
 * Callbacks for a growth ranking screen: either the parsed GetGrowthRankingResponse, or a failure
 * call that carries no details.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.GetGrowthRankingResponse;

public interface IGetGrowRankingView extends IBaseView {
    void getGrowRankingCallBack(GetGrowthRankingResponse bean);

    void getGrowRankingError();
}
