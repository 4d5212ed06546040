/*
 * View contract whose only callback takes no arguments and carries no data.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface PKSendMessageView extends IBaseView {

    void getPKSendMessageCallBack();
}
