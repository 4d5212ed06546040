/*
 * Wraps the server's reply to an error-book test submission; the only payload is the new record's
 * id, reached as getData().getRecord_id() and kept as a string.
 */
package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * Result of submitting an error-book test: the id of the new record.
 */
public class ErrorResponse extends CallbackBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String record_id;

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }
    }
}
