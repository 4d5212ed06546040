/*
 * Response type that declares nothing beyond what BaseResponse provides.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.BaseResponse;

public class ResetPasswordResponse extends BaseResponse {
}
