/*
 * Single operation a collection presenter offers: start a fetch for the given request.
 */
package com.alvolio.music.modules.myLibrary.presenter;

import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public interface ICollectionPresenter  {

    void getQuestionCollection(GetQuestionCollectionRequest getQuestionCollectionRequest);
}
