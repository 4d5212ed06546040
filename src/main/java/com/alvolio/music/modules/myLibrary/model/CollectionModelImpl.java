/*
 * Implements ICollectionModel by sending a GET to the question-collection URL with the caller's
 * request, and leaves the reply to the given listener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public class CollectionModelImpl extends BaseModel implements ICollectionModel {
    @Override
    public void getQuestionCollection(GetQuestionCollectionRequest getQuestionCollectionRequest, TransactionListener transactionListener) {
        // The request object is passed as-is to BaseModel.get, which builds the call from it.
        this.get(URLs.GETQUESTIONCOLLECTION,getQuestionCollectionRequest,transactionListener);
    }
}
