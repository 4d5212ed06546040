/*
 * Reply wrapping a DataBean that holds one PracticeBean question; data and question are both null
 * until set, so callers check each in turn before using the question.
 */
package com.alvolio.music.modules.pk.vo.response;

import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

public class GetGameLevelInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PracticeBean question;

        public PracticeBean getQuestion() {
            return question;
        }

        public void setQuestion(PracticeBean question) {
            this.question = question;
        }
    }
}
