package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * level is a String while stage, page and stype are ints.
 */
public class GetActivityRequest extends BaseRequest {

    /**
     * keyword :
     * stage : 0
     * page : 1
     * level : 1
     * stype : 3//音乐 舞蹈 语言 互动
     */

    public String keyword;
    public String level;//活动等级 0 全部 1 区 2 市 3 省 4 全国 5 校内活动
    public int stage;//活动阶段
    public int page;
    public int stype;//活动类别
}
