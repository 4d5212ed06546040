/*
 * Loads a test result with one GET to the test-result address, handing the request object and
 * listener to BaseModel.get; it is built without a view.
 */
package com.alvolio.music.modules.performance.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public class PerformanceModelImpl extends BaseModel implements IPerformanceModel {
    @Override
    public void loadTestResult(LoadTestResultRequest loadTestResultRequest, TransactionListener transactionListener) {
        get(URLs.GETTESTRESULT, loadTestResultRequest, transactionListener);
    }
}
