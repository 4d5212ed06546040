/*
 * Request body for phone binding with public fields plus setters, so callers may fill it through a
 * constructor or field by field.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class BindPhoneRequest extends BaseRequest{

	public BindPhoneRequest() {}
	/**
	 * Leaves code null; only phone and step are set.
	 */
	public BindPhoneRequest(String phone,int step) {
		super();
		this.phone = phone;
		this.step=step;
	}
	public BindPhoneRequest(String phone,String code,int step) {
		super();
		this.phone = phone;
		this.code=code;
		this.step=step;
	}
	public String phone;
	public String code;
	public int step;
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setStep(int step) {
		this.step = step;
	}
	
}
