/*
 * Request body sending fid, last_id, last_time and the type switch noted on its field. The
 * no-argument constructor leaves all four at 0.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取好友动态 入参
 */
public class GetFriendArchivesRequest extends BaseRequest {

    /**
     * fid : 8
     * last_id : 1
     * last_time : 1
     */

    public int fid;
    public int last_id;
    public int last_time;
    public int type;//（type=1 获取好友动态 2 获取学生成长档案）

    public GetFriendArchivesRequest() {
    }

    public GetFriendArchivesRequest(int fid, int last_id, int last_time, int type) {
        this.fid = fid;
        this.last_id = last_id;
        this.last_time = last_time;
        this.type = type;
    }
}
