/*
 * Wraps a PuzzleBillBean, the same type GetPuzzleGameBillResponse returns, in the public data
 * field.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PuzzleBillBean;

/**
 * @Description:    提交拼图游戏结果返回
 */
public class GetUploadPuzzleGameResultResponse extends CallbackBaseResponse {

    public PuzzleBillBean data;
}
