/*
 * Contract for loading a practice question set; the reply is delivered asynchronously to the
 * TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;

public interface IPracticeModel {

    void loadPractices(LoadPracticesRequest loadPracticesRequest, TransactionListener transactionListener);
}
