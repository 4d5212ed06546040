/*
 * Carries a sing_id and the result, which is held as a String.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    提交唱歌大赛成绩
 */
public class UploadSingKingResuleRequest extends BaseRequest {
    public int sing_id;
    public String result;
}
