/*
 * View contract extending IBaseView with two independent data callbacks, one for
 * GetPKBillboardDialogRespose and one for GetJiexiResponse, and no error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetJiexiResponse;
import com.alvolio.music.modules.pk.vo.GetPKBillboardDialogRespose;

public interface PKDialogView extends IBaseView {
    void getClassBillboardData(GetPKBillboardDialogRespose response);
    void getJiexiData(GetJiexiResponse response);
}
