/*
 * Callbacks for year detail. The error method has the same signature as the one in
 * IGetGrowDetailView, so a class implementing both gets only one error handler.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthYearDetailResponse;

public interface IGetGrowYearDetailView extends IBaseView {
    void getGrowDetailCallBack(GetGrowthYearDetailResponse bean);

    void getGrowDetailError();
}
