/*
 * View contract extending IBaseView: a GetHotSongsResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetHotSongsResponse;

public interface GetHotSongsView extends IBaseView {

    void getHotSongsCallBack(GetHotSongsResponse response);
    void getHotSongsError();
}
