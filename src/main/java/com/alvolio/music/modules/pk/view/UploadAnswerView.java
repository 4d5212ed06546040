/*
 * View contract whose callback takes five separate String values instead of a response object.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;

public interface UploadAnswerView extends IBaseView {

    void getAnswerParseCallBack(String totalStar,String totalRank,String score,String jiexi,String answerrate);

    void getAnswerParseError();

}
