/*
 * Callbacks for a growth detail screen: either the parsed GetGrowthDetailResponse, or a failure
 * call that carries no details.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthDetailResponse;

public interface IGetGrowDetailView extends IBaseView {
    void getGrowDetailCallBack(GetGrowthDetailResponse bean);

    void getGrowDetailError();
}
