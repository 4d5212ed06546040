/*
 * Returns the record id of a submitted self-test inside a small nested data object.
 */
package com.alvolio.music.modules.practice.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;

/**
 * 提交测试试卷响应vo
 *
 */
public class SelfExamSubmitResponse extends CallbackBaseResponse {

    /**
     * SelfExam is a non-static inner class, so creating one in code needs an enclosing
     * SelfExamSubmitResponse instance.
     */
    public class SelfExam {
        private String record_id;

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }
    }

    /**
     * Null until it is filled, for example by parsing a response that contains a data object.
     */
    public SelfExam data;
}
