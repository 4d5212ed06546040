/*
 * Carries one puzzle_id alongside the fields inherited from BaseRequest.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取拼图游戏排行榜
 */
public class GetPuzzleGameBillRequest extends BaseRequest {
    public int puzzle_id;

}
