/*
 * Extends BaseResponse rather than CallbackBaseResponse and declares no fields of its own.
 */
package com.alvolio.music.modules.personal.vo.response;

import com.alvolio.music.base.BaseResponse;

public class UnsubscribeResponse extends BaseResponse{

}
