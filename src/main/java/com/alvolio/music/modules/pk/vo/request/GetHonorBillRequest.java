package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    荣耀榜
 */
public class GetHonorBillRequest extends BaseRequest {
}
