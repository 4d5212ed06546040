/*
 * Wraps a PuzzleBillBean in data; GetUploadPuzzleGameResultResponse reuses this type.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PuzzleBillBean;

public class GetPuzzleGameBillResponse extends CallbackBaseResponse {

    public PuzzleBillBean data;
}
