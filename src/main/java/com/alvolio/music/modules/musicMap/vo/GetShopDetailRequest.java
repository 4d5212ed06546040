/*
 * Carries only shop_id; used for both the shop detail and the shop course calls.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

public class GetShopDetailRequest extends BaseRequest {
    public String shop_id;
}
