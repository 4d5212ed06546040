/*
 * View contract extending IBaseView with one callback receiving GetAnswerOptionResponse and no
 * error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionResponse;

public interface IGuessWordView extends IBaseView {

    void getGuessWordCallBack(GetAnswerOptionResponse response);
}
