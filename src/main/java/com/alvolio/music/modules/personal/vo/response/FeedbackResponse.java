/*
 * Declares no fields of its own, so it carries only what CallbackBaseResponse holds.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class FeedbackResponse extends CallbackBaseResponse{

}
