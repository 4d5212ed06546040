/*
 * Request for one paper's detail; paper_id picks the paper and everything else comes from
 * BaseRequest.
 */
package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetExamBillDetailRequest extends BaseRequest {
    public int paper_id;
}
