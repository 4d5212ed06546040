/*
 * View contract extending IBaseView whose callback receives GetGameListResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetGameListResponse;

public interface GetGameListView extends IBaseView {

    void getGameListCallBack(GetGameListResponse response);
    void getGameListError();
}
