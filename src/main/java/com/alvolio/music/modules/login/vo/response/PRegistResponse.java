package com.alvolio.music.modules.login.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 家长注册
 * 暂无字段
 */
public class PRegistResponse extends CallbackBaseResponse {
}
