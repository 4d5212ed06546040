/*
 * Holds a parent's mobile number, new password, repeated password and verification code as public
 * fields for the change-password call.
 */
package com.alvolio.music.modules.personal.request;

import com.alvolio.music.base.BaseRequest;

public class ParentChangePasswordRequest extends BaseRequest {
	
	public String mobile;  //家长手机号
	public String new_passwd;	    //新密码
	/**
	 * Not compared with new_passwd here.
	 */
	public String re_passwd;	    //新密码
	public String code;	    //验证码
	
	public ParentChangePasswordRequest(String mobile, String new_passwd,
			String re_passwd, String code) {
		this.mobile = mobile;
		this.new_passwd = new_passwd;
		this.re_passwd = re_passwd;
		this.code = code;
	}

}
