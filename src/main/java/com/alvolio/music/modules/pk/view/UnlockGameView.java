/*
 * View contract extending IBaseView whose callback receives GetUnlockGameResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetUnlockGameResponse;

public interface UnlockGameView extends IBaseView {

    void unlockGameCallback(GetUnlockGameResponse response);
    void unlockGameCallError();
}
