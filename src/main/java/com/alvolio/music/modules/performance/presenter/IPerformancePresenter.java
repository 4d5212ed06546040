/*
 * Declares a single call that loads a test result for a view.
 */
package com.alvolio.music.modules.performance.presenter;

import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;

public interface IPerformancePresenter {

    void loadTestResult(LoadTestResultRequest loadTestResultRequest);

}
