/*
 * Request body whose only payload is a mobile number, set by the sole constructor.
 */
package com.alvolio.music.modules.login.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 家长直接获取登陆数据请求bean
 */
public class ParentGetLoginDataRequest extends BaseRequest {
    public String mobile;

    public ParentGetLoginDataRequest(String mobile) {
        this.mobile = mobile;
    }
}
