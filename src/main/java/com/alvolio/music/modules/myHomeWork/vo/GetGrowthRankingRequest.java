/*
 * Ranking request that adds one int field, type, to the BaseRequest fields.
 */
package com.alvolio.music.modules.myHomeWork.vo;

import com.alvolio.music.base.BaseRequest;

public class GetGrowthRankingRequest extends BaseRequest {
    public int type;
}
