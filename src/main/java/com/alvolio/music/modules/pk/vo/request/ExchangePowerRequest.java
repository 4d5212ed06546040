/*
 * Carries the physical amount to exchange, added to BaseRequest's fields.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    兑换体力
 */
public class ExchangePowerRequest extends BaseRequest {
    public int physical;
}
