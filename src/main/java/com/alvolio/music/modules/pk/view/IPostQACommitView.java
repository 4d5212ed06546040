/*
 * View contract whose callback receives a raw String result, plus an error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQACommitView extends IBaseView {

    void postQACommitCallBack(String result);
    void postQACommitError();
}
