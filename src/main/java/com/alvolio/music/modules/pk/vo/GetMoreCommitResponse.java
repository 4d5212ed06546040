/*
 * Response extending CallbackBaseResponse whose data is a single QaAnswerReplayBean object.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.pk.bean.QaAnswerReplayBean;

public class GetMoreCommitResponse extends CallbackBaseResponse {

    public QaAnswerReplayBean data;
}
