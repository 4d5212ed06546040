package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.CallbackBaseResponse;

public class GetPkMasterQuestionsResponse extends CallbackBaseResponse {
}
