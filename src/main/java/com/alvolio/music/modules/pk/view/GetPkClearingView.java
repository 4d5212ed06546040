/*
 * View contract extending IBaseView whose callback receives GetPKClearingResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPKClearingResponse;

public interface GetPkClearingView extends IBaseView {

    void getPkClearingCallback(GetPKClearingResponse response);
    void getPkClearingError();
}
