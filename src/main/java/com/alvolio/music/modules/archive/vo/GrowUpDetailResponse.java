/*
 * Reply whose data is one ZoneBean rather than a list, filled from a single JSON object such as
 * the sample below.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.archive.beans.ZoneBean;

public class GrowUpDetailResponse extends BaseResponse {

    /**
     * data : {"evaluation_id":100236,"tag":"标签名称","begin_time":"2017.02.14","end_time":"2017.02.14","content":"学习会议","image":"/icon/6d4b054a1ef1a683400e246263e6367a1231231231.png","support_count":999,"type":1,"status":4}
     */

    public ZoneBean data;

}
