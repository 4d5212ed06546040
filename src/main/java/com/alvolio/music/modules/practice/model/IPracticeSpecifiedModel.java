/*
 * Contract for loading one specified practice, with the reply delivered asynchronously to the
 * TransactionListener.
 */
package com.alvolio.music.modules.practice.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.practice.vo.request.LoadSpecifiedPracticeRequest;

public interface IPracticeSpecifiedModel {

    void loadSpecifiedPractice(LoadSpecifiedPracticeRequest loadSpecifiedPracticeRequest, TransactionListener transactionListener);
}
