/*
 * Request holding one string of system message ids.
 */
package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ReadSysMsgRequest extends BaseRequest {
   public String ids;

}
