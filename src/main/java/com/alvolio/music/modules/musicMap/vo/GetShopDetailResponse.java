/*
 * Parsed shop detail reply, extending CallbackBaseResponse with a ShopDetailBean in data.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.ShopDetailBean;

public class GetShopDetailResponse extends CallbackBaseResponse {
    public ShopDetailBean data;
}
