/*
 * Adds nothing to BaseResponse; change-password success bodies are parsed into it.
 */
package com.alvolio.music.modules.personal.response;

import com.alvolio.music.base.BaseResponse;

public class ParentChangePasswordResponse extends BaseResponse {

}
