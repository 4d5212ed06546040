/*
 * Loads the question set for a PK master game by passing the request to the getPkMasterQuestions
 * endpoint through the inherited get helper, and the reply goes to the listener.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsRequest;

public class PkMasterGetQuestionsModelImpl extends BaseModel implements IPkMasterGetQuestionsModel{

    @Override
    public void getPkMasterQuestions(GetPkMasterQuestionsRequest getPkMasterQuestionsRequest, TransactionListener transactionListener) {
        get(URLs.getPkMasterQuestions, getPkMasterQuestionsRequest, transactionListener);
    }
}
