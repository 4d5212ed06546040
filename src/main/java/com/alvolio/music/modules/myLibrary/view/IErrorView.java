/*
 * Callback pair for fetching error questions: success passes the whole response, and failure
 * carries no argument.
 */
package com.alvolio.music.modules.myLibrary.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.response.GetErrorQuestionResponse;

public interface IErrorView extends IBaseView{
    //获取错题
    void getErrorQuestionCallback(GetErrorQuestionResponse callback);
    void getErrorQuestionCallbackError();
}
