/*
 * Contract for requesting answer options with a GetAnswerOptionRequest; GuessWordImp implements
 * it.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.GetAnswerOptionRequest;

public interface GuessWordPresenter {
	void getAnswerOptionList(GetAnswerOptionRequest  getAnswerOptionRequest);
}
