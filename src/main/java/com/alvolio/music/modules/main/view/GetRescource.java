/*
 * Callback contract for a resource lookup: a response on success, or a no-argument error signal on
 * failure.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.GetResouceResponse;

public interface GetRescource extends IBaseView {
    void    getRecourceCallBack(GetResouceResponse response);
    void getRecourceError();
}
