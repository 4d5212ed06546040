/*
 * View contract extending IBaseView: a GetPanioMusicResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResponse;

public interface PanioMusicView extends IBaseView {

    void getMusicCallback(GetPanioMusicResponse response);
    void getMusicError();
}
