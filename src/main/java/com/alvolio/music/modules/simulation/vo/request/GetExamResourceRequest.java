/*
 * Request parameters for fetching one exam paper's detail, identified by paper_id and
 * instrument_type.
 */
package com.alvolio.music.modules.simulation.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetExamResourceRequest extends BaseRequest {

    /**
     * instrument_type : 12
     * paper_id : 1
     */

    public String instrument_type;
    public int paper_id;



}
