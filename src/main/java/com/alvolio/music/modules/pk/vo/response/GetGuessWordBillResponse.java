/*
 * Wraps a GuessWordBillBean in the public data field of a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.GuessWordBillBean;

/**
 * @Description:    猜词榜
 */
public class GetGuessWordBillResponse extends CallbackBaseResponse {
    public GuessWordBillBean data;
}
