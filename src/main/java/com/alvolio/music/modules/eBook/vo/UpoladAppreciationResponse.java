/*
 * Appreciation upload response that adds no fields to CallbackBaseResponse.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.CallbackBaseResponse;

public class UpoladAppreciationResponse extends CallbackBaseResponse{
}
