/*
 * Carries one piano_id, the same field GetPanioMasterGameBillRequest uses.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    解锁钢琴大师
 */
public class GetUnlockPanioMasterGameRequest extends BaseRequest {
    public int piano_id ;

}
