/*
 * Receives the parsed course detail result, or an error signal carrying no details, from
 * GetCourseDetailPresentImp.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailResponse;

public interface GetCourseDetailView extends IBaseView {
    void getCourseDetailCallBack(GetCourseDetailResponse response);
    void getCourseDetailError();
}
