/*
 * Declares no fields of its own, so it carries only what BaseRequest provides.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class UploadMp3Request extends BaseRequest {
}
