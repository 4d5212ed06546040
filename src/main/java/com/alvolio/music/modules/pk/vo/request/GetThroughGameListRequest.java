/*
 * Carries type, page and limit; unlike GetPanioMasterListRequest, paging defaults to 0.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取通关竞赛列表
 */
public class GetThroughGameListRequest extends BaseRequest {

    public int type;
    public int page;
    public int limit;
}
