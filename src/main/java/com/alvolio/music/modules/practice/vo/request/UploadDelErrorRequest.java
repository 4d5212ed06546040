/*
 * Sends wrong-answer data together with a minimum count used for scoring it.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class UploadDelErrorRequest extends BaseRequest {

    /**
     * 错题数据json
     */
    public String result;
    public int set_times;//{Number} set_times 错题成绩最小在这个次数

    public UploadDelErrorRequest() {
    }

    /**
     * Sets the data string and the count together; the no-argument form leaves the count at 0.
     */
    public UploadDelErrorRequest(String result, int set_times) {
        this.result = result;
        this.set_times = set_times;
    }
}
