/*
 * View contract extending IBaseView whose callback receives GetSongBillInfoResponse and whose
 * error method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoResponse;

public interface GetSongBillInfoView extends IBaseView {

    void getSongBillInfoCallBack(GetSongBillInfoResponse response);
    void getSongBillInfoError();
}
