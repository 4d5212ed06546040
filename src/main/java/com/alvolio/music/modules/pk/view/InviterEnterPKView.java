/*
 * View contract extending IBaseView whose callback receives InviterEnterPKResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.InviterEnterPKResponse;

public interface InviterEnterPKView extends IBaseView {

    void inviterEnterPKCallback(InviterEnterPKResponse response);
    void inviterEnterPKError();
}
