/*
 * View contract extending IBaseView: a GetKingSongResponse callback plus an argument-free error
 * method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetKingSongResponse;

public interface GetKingSongView extends IBaseView {

    void getKingSongCallBack(GetKingSongResponse response);
    void getKingSongError();
}
