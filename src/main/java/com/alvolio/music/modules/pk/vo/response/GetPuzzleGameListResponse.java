/*
 * Wraps a single PuzzleBean, not a list, in the public data field.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.PuzzleBean;

public class GetPuzzleGameListResponse extends CallbackBaseResponse {

    public PuzzleBean data ;
}
