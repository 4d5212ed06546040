/*
 * Callback pair through which a screen receives a page of test results or a no-argument error
 * signal.
 */
package com.alvolio.music.modules.performance.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;

public interface IPerformanceView extends IBaseView {
    void loadTestResultCallback(LoadTestResultResponse response);

    void loadTestResultErrorCallback();
}
