/*
 * Declares loading a test result from a LoadTestResultRequest, with the outcome delivered to the
 * given TransactionListener.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public interface IPerformanceModel {
    void loadTestResult(LoadTestResultRequest loadTestResultRequest, TransactionListener transactionListener);
}
