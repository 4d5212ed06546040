/*
 * Contract for fetching PK master questions from a GetPkMasterQuestionsRequest, reported through a
 * listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsRequest;

public interface IPkMasterGetQuestionsModel {
    void getPkMasterQuestions(GetPkMasterQuestionsRequest request, TransactionListener transactionListener);
}
