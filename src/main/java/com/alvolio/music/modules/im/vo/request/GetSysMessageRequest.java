package com.alvolio.music.modules.im.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 根据用户id获取离线系统消息
 */
public class GetSysMessageRequest extends BaseRequest {
}
