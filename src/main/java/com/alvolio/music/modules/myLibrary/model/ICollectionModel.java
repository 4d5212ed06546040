/*
 * Contract for fetching a question collection, with the reply sent to a TransactionListener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.GetQuestionCollectionRequest;

public interface ICollectionModel {

    void getQuestionCollection(GetQuestionCollectionRequest getQuestionCollectionRequest, TransactionListener transactionListener);
}
