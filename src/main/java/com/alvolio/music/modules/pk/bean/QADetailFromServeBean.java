package com.alvolio.music.modules.pk.bean;

import java.util.List;

/**
 * 歌王作品详情: the sung record with its likes and its comments, each comment with its replies.
 */
public class QADetailFromServeBean {

    private QuestionBean question;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public static class QuestionBean {
    }

    public static class AnswersBean {

        public static class CommentsBean {
        }
    }
}
