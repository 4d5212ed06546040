/*
 * Holds a ZipBean as data on top of the CallbackBaseResponse fields.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.beans.ZipBean;

/**
 * 根据用户id获取好友列表回调
 */
public class ZipResponse extends CallbackBaseResponse {
    public ZipBean data;
}
