/*
 * Delete-comment reply with no fields beyond BaseResponse.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseResponse;

public class DelCommentResponse extends BaseResponse{
}
