/*
 * Adds nothing to BaseResponse; callers read only its inherited fields.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;

public class PostQaSupportCallBack extends BaseResponse {
}
