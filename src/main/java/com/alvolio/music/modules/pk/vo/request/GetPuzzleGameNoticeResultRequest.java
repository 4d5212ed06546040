/*
 * Names one puzzle by puzzle_id; BaseRequest supplies everything else.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    拼图游戏提交结果
 */
public class GetPuzzleGameNoticeResultRequest extends BaseRequest {

    public int puzzle_id;
}
