package com.alvolio.music.modules.pk.bean;

/**
 * 评论详情: one comment of a sung record with its replies.
 */
public class QaAnswerReplayBean {

    /**
     * Reuses AnswersBean, so the replies arrive in its reply or comments list.
     */
    public QADetailFromServeBean.AnswersBean comment;
}
