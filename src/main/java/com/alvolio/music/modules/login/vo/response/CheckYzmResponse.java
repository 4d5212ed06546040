/*
 * Response type adding no fields to BaseResponse; only inherited fields carry data.
 */
package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.BaseResponse;

public class CheckYzmResponse extends BaseResponse {
}
