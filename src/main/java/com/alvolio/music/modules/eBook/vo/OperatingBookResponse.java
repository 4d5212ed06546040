/*
 * Book operation response that adds no fields to BaseResponse.
 */
package com.alvolio.music.modules.eBook.vo;

import com.alvolio.music.base.BaseResponse;

public class OperatingBookResponse extends BaseResponse {
}
