/*
 * Carries the piano_id together with the score and used_time achieved.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    提交钢琴大师游戏结果
 */
public class GetUploadPanioMasterGameResultRequest extends BaseRequest {

    public int piano_id;
    public int score;
    public int used_time;
}
