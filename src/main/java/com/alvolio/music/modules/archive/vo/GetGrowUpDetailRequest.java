/*
 * Request body holding a single evaluation_id.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class GetGrowUpDetailRequest extends BaseRequest{
   public int evaluation_id;

    public GetGrowUpDetailRequest() {
    }

    /**
     * The parameter is named id but fills evaluation_id.
     */
    public GetGrowUpDetailRequest(int id) {
        this.evaluation_id = id;
    }
}
