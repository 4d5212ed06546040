/*
 * Carries puzzle_id and used_time; is_pass starts at 1 unless changed.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    拼图游戏结果请求
 */
public class GetUploadPuzzleGameResultRequest extends BaseRequest {

    public int puzzle_id;
    public int is_pass = 1;
    public int used_time;

}
