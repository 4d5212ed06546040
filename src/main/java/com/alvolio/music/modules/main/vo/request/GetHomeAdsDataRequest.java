/*
 * Request body for home-page ads. type defaults to 2 unless the int constructor overrides it, and
 * school_id is set only by direct assignment.
 */
package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取主页广告
 */
public class GetHomeAdsDataRequest extends BaseRequest {
    public int type = 2;
    public String school_id;

    public GetHomeAdsDataRequest() {
    }

    public GetHomeAdsDataRequest(int type) {
        this.type = type;
    }
}
