/*
 * Contract for fetching error questions, with the reply sent to a TransactionListener.
 */
package com.alvolio.music.modules.myLibrary.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myLibrary.vo.request.GetErrorQeustionRequest;

public interface IErrorModel {

    void getErrorQuestion(GetErrorQeustionRequest getErrorQeustionRequest, TransactionListener transactionListener);
}
