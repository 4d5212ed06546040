/*
 * View contract whose callback receives a raw String result, plus an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQAReplayCommitView extends IBaseView {

    void postQAReplayCommitCallBack(String result);
    void postQAReplayCommitError();
}
