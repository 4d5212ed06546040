/*
 * View contract whose callback receives a raw String result, plus an error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface IPostQaAnswerView extends IBaseView {

    void postQaAnswerCallBack(String result);
    void postQaAnswerError();
}
