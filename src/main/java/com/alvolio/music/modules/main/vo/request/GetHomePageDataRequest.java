package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 获取主页模块
 */
public class GetHomePageDataRequest extends BaseRequest {
}
