/*
 * Response with no fields of its own, extending BaseResponse rather than CallbackBaseResponse.
 */
package com.alvolio.music.modules.pk.vo;

import com.alvolio.music.base.BaseResponse;

public class PkMasterQuitRespose extends BaseResponse {

}
