/*
 * Receives shop details and the shop's course list as two separate results from
 * GetShopDetailPresentImp, each with its own success and error methods.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.musicMap.vo.GetShopCourseResponse;
import com.alvolio.music.modules.musicMap.vo.GetShopDetailResponse;

public interface GetShopDetailView extends IBaseView {
    void getShopDetailCallBack(GetShopDetailResponse response);
    void getShopDetailError();

    void getShopCourseCallBack(GetShopCourseResponse response);
    void getShopCourseError();
}
