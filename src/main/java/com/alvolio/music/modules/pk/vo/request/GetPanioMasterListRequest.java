/*
 * Paging request whose unset fields default to page 1 with 8 entries per page.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取钢琴大师游戏列表
 */
public class GetPanioMasterListRequest extends BaseRequest {

    public int page = 1;
    public int limit = 8;
}
