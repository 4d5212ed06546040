/*
 * Wraps the server's verdict on an uploaded recording in a single int result inside DataBean, read
 * as getData().getResult(); the codes it can take are listed on the field below.
 */
package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Result of checking an uploaded recording.
 */
public class CheckVoiceResponse extends CallbackBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 1 passed, 2 check failed, 3 volume too low
         */
        private int result;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
