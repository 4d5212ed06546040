/*
 * Carries one piano_id alongside the fields inherited from BaseRequest.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    钢琴大师
 */
public class GetPanioMasterGameBillRequest extends BaseRequest {
    public int piano_id ;
}
