/*
 * Declares the call a presenter offers to send a PK message request.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.PostPKMessageRequest;

public interface PKSendMessagePresenter {
    void getPKSendMessageCallBack(PostPKMessageRequest request);
}
