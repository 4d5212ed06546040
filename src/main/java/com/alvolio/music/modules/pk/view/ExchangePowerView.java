/*
 * View contract extending IBaseView whose callback receives UnlockLevelResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;

public interface ExchangePowerView extends IBaseView {

    void exchangePowerCallBack(UnlockLevelResponse response);
    void exchangePowerError();
}
