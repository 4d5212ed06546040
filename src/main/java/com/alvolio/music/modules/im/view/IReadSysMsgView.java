/*
 * Callback contract with two no-argument methods, one for success and one for error.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;

public interface IReadSysMsgView extends IBaseView {
    void readSysMsgCallBack();

    void readSysMsgCallBackError();

}
