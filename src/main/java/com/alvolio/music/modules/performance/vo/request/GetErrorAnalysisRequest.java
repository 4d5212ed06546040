/*
 * Request with the int fields type, record_id and qid. The three-argument constructor sets them
 * together; the empty one leaves them at 0 for the caller to fill.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetErrorAnalysisRequest extends BaseRequest {
    public int type;
    public int record_id;
    public int qid;

    public GetErrorAnalysisRequest(){}

    public GetErrorAnalysisRequest(int type, int record_id, int qid) {
        this.type = type;
        this.record_id = record_id;
        this.qid = qid;
    }
}
