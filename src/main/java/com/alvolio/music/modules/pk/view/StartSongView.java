/*
 * View contract extending IBaseView: a StartSongResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.StartSongResponse;

public interface StartSongView extends IBaseView{

    void startSongCallBack(StartSongResponse response);
    void startSongInfoError();
}
