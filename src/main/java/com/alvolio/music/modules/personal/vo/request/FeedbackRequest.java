/*
 * Request body for submitting feedback, carrying client, content, student_id, mobile_info and
 * version as public fields.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class FeedbackRequest extends BaseRequest {
    public FeedbackRequest(int client, String content, int student_id,
			String mobile_info, String version) {
		super();
		this.client = client;
		this.content = content;
		this.student_id = student_id;
		this.mobile_info = mobile_info;
		this.version = version;
	}
	/**
	 * Leaves the ints at 0 and the strings null until they are set.
	 */
	public FeedbackRequest() {
	}
    public int client;
    public String content ;
    public int student_id ;
    public String mobile_info ;
    public String version ;
}
