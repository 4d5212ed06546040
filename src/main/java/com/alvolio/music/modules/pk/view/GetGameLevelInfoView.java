/*
 * View contract extending IBaseView that pairs a callback receiving GetGameLevelInfoResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelInfoResponse;

public interface GetGameLevelInfoView extends IBaseView {

    void getGameLevelInfoCallBack(GetGameLevelInfoResponse response);
    void getGameLevelInfoError();
}
