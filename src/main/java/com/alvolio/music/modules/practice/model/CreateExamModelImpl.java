/*
 * Model that holds no state, so the same instance can be used for any number of create calls; the
 * inherited post helper reports each result to the given TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.practice.vo.request.CreatExamRequest;

/**
 * Creates a self-exam by POSTing to creatSelfExam.
 */
public class CreateExamModelImpl extends BaseModel {

    public void createSelfExam(CreatExamRequest request, TransactionListener transactionListener) {
        post(URLs.creatSelfExam, request, transactionListener);
    }
}
