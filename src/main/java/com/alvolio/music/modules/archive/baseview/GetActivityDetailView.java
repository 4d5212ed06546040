/*
 * Callback contract for fetching an activity's detail; success receives the detail response and
 * the error callback receives nothing.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.GetActivityDetailResponse;

public interface GetActivityDetailView extends IBaseView {
    void getDetailCallBack(GetActivityDetailResponse response);
    void getDetailCallBackError();
}
