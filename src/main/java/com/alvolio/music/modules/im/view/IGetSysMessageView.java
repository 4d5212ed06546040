/*
 * Callback contract with a method for a GetSysMessageResponse and a no-argument error method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.GetSysMessageResponse;

public interface IGetSysMessageView extends IBaseView {
    void getSysMessageCallBack(GetSysMessageResponse getSysMessageResponse);

    void getSysMessageError();
}
