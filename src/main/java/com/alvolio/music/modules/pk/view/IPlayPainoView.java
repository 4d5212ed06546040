/*
 * View contract extending IBaseView that pairs a callback receiving GetPanioMusicResultResponse
 * with an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;

public interface IPlayPainoView extends IBaseView{
    void getPlayPainoResultCallBack(GetPanioMusicResultResponse response);
    void getPlayPainoResultError();
}
