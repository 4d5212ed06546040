/*
 * Requests the student archive score from URLs.getStudentArchivesScore through the inherited get
 * helper; it takes no request object, only the listener.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class GetStudentArchivesScoreModelImpl extends BaseModel {
    public void getStudentArchivesScore(TransactionListener transactionListener) {
        get(URLs.getStudentArchivesScore, transactionListener);
    }
}
