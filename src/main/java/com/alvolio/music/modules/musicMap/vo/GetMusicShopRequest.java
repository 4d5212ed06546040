/*
 * Search and filter fields for the shop list request sent through GetShopPresentImp; country is
 * the only numeric field.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

public class GetMusicShopRequest extends BaseRequest {
    public String key;
    public int country;
    public String geo;
    public String category;
    public String sort;
    public String range;
    public String id;
    public String attr;
}
