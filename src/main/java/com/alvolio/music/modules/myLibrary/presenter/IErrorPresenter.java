/*
 * Single operation an error-question presenter offers: start a fetch for the request.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public interface IErrorPresenter {

    void getErrorQuestion(GetErrorQeustionRequest getErrorQeustionRequest);
}
