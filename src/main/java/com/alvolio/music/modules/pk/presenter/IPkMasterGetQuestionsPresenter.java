/*
 * Contract for fetching PK master questions from a GetPkMasterQuestionsRequest.
 */
package com.alvolio.music.modules.pk.presenter;

import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsRequest;

public interface IPkMasterGetQuestionsPresenter {
	 void getPkMasterQuestions(GetPkMasterQuestionsRequest  pkMasterRequest);
}
