/*
 * Callback contract for deleting a comment, with a response-carrying success method and an
 * argument-free error method.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.DelCommentResponse;

public interface DelCommentView extends IBaseView {
    void delCommentCallBack(DelCommentResponse response);
    void delCommentCallBackError();
}
