package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @description <p>设置:注销</p>
 */
public class UnsubscribeRequest extends BaseRequest {
	
}
