/*
 * Callback contract for adding a comment: success hands over the parsed response, failure passes
 * nothing.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.AddCommentResponse;

public interface AddCommentView extends IBaseView {
    void addCommentCallBack(AddCommentResponse response);
    void addCommentCallBackError();
}
