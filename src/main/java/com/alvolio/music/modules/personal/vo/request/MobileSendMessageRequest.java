/*
 * Request for sending a verification message: a phone, a type taken from the TYPE_ constants, and
 * optionally a code and step.
 */
package com.alvolio.music.modules.personal.vo.request;

import com.alvolio.music.base.BaseRequest;

public class MobileSendMessageRequest extends BaseRequest {
    public static final int TYPE_STUDENT = 2;

    public static final int TYPE_BIND_PHONE = 4; // 绑定手机号
    
    public static final int TYPE_PARENT_REG = 5;
    
    public static final int TYPE_PARENT= 6;	//家长中心

    public MobileSendMessageRequest() {
    }
    public String code;
    public int step;
    public String phone;
    public int type;

    /**
     * Stores the mobile argument in phone; step stays 0 and code stays null.
     */
    public MobileSendMessageRequest(String mobile, int type) {
        this.phone = mobile;
        this.type = type;
    }
    /**
     * Step is still left at 0.
     */
    public MobileSendMessageRequest(String mobile, int type,String code) {
        this.phone = mobile;
        this.type = type;
        this.code=code;
    }

}
