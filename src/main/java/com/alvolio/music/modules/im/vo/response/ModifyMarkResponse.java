/*
 * Adds no fields; everything comes from CallbackBaseResponse.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

public class ModifyMarkResponse extends CallbackBaseResponse {
}
