/*
 * Growth detail request that adds an int page field to the BaseRequest fields.
 */
package com.alvolio.music.modules.myHomeWork.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetGrowthDetailRequest extends BaseRequest {
    public int page;
}
