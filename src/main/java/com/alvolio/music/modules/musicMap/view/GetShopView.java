/*
 * Receives the parsed shop list from GetShopPresentImp, or a signal that the request failed.
 */
package com.alvolio.music.modules.musicMap.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;

public interface GetShopView extends IBaseView {
    void getShopCallBack(GetMusicResponse response);
    void getShopCallBackError();
}
