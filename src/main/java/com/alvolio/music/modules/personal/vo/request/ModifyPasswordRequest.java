/*
 * Password-change request keyed by student_id as a string, with new and repeated passwords and
 * optionally the old one.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ModifyPasswordRequest extends BaseRequest{
	public String student_id;
	public String new_passwd;
	public String re_passwd;
	public String old_pwd;	//原密码
	/**
	 * Leaves old_pwd null; the four-argument form below also sets it.
	 */
	public ModifyPasswordRequest(String student_id, String new_passwd,
			String re_passwd) {
		super();
		this.student_id = student_id;
		this.new_passwd = new_passwd;
		this.re_passwd = re_passwd;
	}
	public ModifyPasswordRequest(String student_id, String new_passwd,
			String re_passwd,String old_pwd) {
		super();
		this.student_id = student_id;
		this.new_passwd = new_passwd;
		this.re_passwd = re_passwd;
		this.old_pwd=old_pwd;
	}
	/**
	 * Leaves every field null.
	 */
	public ModifyPasswordRequest() {
	}
}
