/*
 * Request holding one record_id, set by the one-argument constructor or left at 0 by the empty
 * one.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class PracticeErrorAnalyzeRequest extends BaseRequest {
    public int record_id;

    public PracticeErrorAnalyzeRequest() {
    }

    public PracticeErrorAnalyzeRequest(int record_id) {
        this.record_id = record_id;
    }
}
