/*
 * Carries the newly bound phone number as a plain string to receivers.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 绑定手机号成功后的通知
 */

public class BindPhoneEvent extends BaseEvent {

    public String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }
}
