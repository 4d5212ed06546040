package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    瞎猜榜
 */
public class GetGuessWordBillRequest extends BaseRequest {
}
