/*
 * Callback contract for reporting a share; success passes only the base response, since no extra
 * payload type is defined.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.IBaseView;

/**
 * @Description 分享统计的View
 */

public interface IShareStatisticsView extends IBaseView {

    void shareSuccessCall(BaseResponse tShareResponse);

    void shareError();
}
