/*
 * Callbacks a presenter uses to give the clear-error screen its configuration and its
 * error-question list; each success method has a failure method that takes no argument.
 */
package com.alvolio.music.modules.myLibrary.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.response.GetClearErrorResponse;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;

public interface IClearErrorView extends IBaseView {
    //获取清除错题的配置
    void getClearErrorConfCallback(GetClearErrorResponse response);
    void getClearErrorConfError();
    //获取错题列表
    void getErrorQuestionListCallback(GetErrorQuestionResponse practiceErrorQuestionAnalyzeResponse);
    void getErrorQuestionListError();

}
