/*
 * Callback pair for the question-collection request: one method receives the parsed response, and
 * the other signals failure without details.
 */
package com.alvolio.music.modules.myLibrary.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionResponse;

public interface ICollectionView  extends IBaseView{
    //获取收藏
    void getQuestionCollectionCallBack(GetQuestionCollectionResponse callback);
    void getQuestionCollectionCallBackError();
}
