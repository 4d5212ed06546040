package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 根据用户id获取好友列表
 */
public class ZipRequest extends BaseRequest {
}
