/*
 * Fetches analysis of wrongly answered questions with a GET to errorQuestionTestAnalyze, reporting
 * the result through the supplied TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.ErrorPracticeResquest;

public class ErrorPracticeModel extends BaseModel {

    public void getErrorPractice(ErrorPracticeResquest resquest, TransactionListener transactionListener){
        get(URLs.errorQuestionTestAnalyze, resquest, transactionListener);
    }
}
