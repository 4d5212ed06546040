/*
 * Review error-analysis request with a string id and qid.
 */
package com.alvolio.music.modules.performance.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ReviewErrorAnalysisRequest extends BaseRequest {
   public int type;
   public String qid;
   public String id;

    /**
     * This two-argument form leaves qid null; the three-argument form sets it.
     */
    public ReviewErrorAnalysisRequest(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public ReviewErrorAnalysisRequest(int type, String id,String qid) {
        this.type = type;
        this.id = id;
        this.qid = qid;
    }
}
