/*
 * Carries room_id and type plus robot_score and an is_robot flag, all int.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    pk结算
 */
public class PKClearingRequest extends BaseRequest {
    public int room_id;
    public int type;
    public int robot_score;
    public int is_robot;
}
