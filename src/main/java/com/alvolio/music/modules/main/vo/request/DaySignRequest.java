package com.alvolio.music.modules.main.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * 签到的Request
 *
 */
public class DaySignRequest  extends BaseRequest {

}
