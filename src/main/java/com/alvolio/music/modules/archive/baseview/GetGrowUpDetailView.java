/*
 * Callback contract for a growth detail request, passing the detail response on success and
 * nothing on error.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.GrowUpDetailResponse;

public interface GetGrowUpDetailView extends IBaseView {
    void getGrowUpDetailCallBack(GrowUpDetailResponse response);
    void getGrowUpDetailCallBackError();
}
