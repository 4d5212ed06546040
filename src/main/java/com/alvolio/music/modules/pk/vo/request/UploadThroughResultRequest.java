/*
 * Carries tid and sort as ints, with the result held as a String.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    游戏闯关结果
 */
public class UploadThroughResultRequest extends BaseRequest {

    public int tid;
    public String result;
    public int sort;
}
