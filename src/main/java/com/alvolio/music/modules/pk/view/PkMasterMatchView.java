/*
 * View contract extending IBaseView whose callback receives PkMasterMatchResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.PkMasterMatchResponse;

public interface PkMasterMatchView extends IBaseView {

    void pkMasterMatchGameCallback(PkMasterMatchResponse response);
    void pkMasterMatchGameError();
}
