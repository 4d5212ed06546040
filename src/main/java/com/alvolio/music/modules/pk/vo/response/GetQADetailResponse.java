/*
 * Wraps a QADetailFromServeBean in the public data field of a CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;

public class GetQADetailResponse extends CallbackBaseResponse {

    public QADetailFromServeBean data ;
}
