/*
 * Delete-archive reply that adds no fields to BaseResponse.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

public class DelArchivesResponse extends BaseResponse {
}
