/*
 * View contract extending IBaseView whose callback receives GetKingerSongResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetKingerSongResponse;

public interface GetKingerSongView extends IBaseView {

    void getKingerSongCallBack(GetKingerSongResponse response);
    void getKingerSongError();
}
