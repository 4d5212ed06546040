/*
 * View contract extending IBaseView that pairs a callback receiving GetGameLevelListResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;

public interface GetGameLevelListView extends IBaseView {

    void getGameLevelListCallBack(GetGameLevelListResponse response);
    void getGameLevelListError();
}
