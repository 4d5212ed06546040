package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Adds nothing to the base response.
 */
public class HomeworkResponse extends CallbackBaseResponse {
}
