/*
 * Logout request carrying student_id as a string; the no-arg constructor leaves it null.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class LogoutRequest extends BaseRequest{
	public String student_id;

	public LogoutRequest(String student_id) {
		super();
		this.student_id = student_id;
	}
	public LogoutRequest() {
	}
}
