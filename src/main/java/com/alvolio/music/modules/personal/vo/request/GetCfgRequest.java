/*
 * Request for the config lookup; its only constructor requires the school_id.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetCfgRequest extends BaseRequest {
    
    public GetCfgRequest(int school_id) {
		super();
		this.school_id = school_id;
	}
    public int school_id;
}
