/*
 * Pairs a nested QADetailFromServeBean.AnswersBean.CommentsBean with an int y, both stored
 * unchanged by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;

public class ReplayCommitEvent extends BaseEvent {
    public ReplayCommitEvent(QADetailFromServeBean.AnswersBean.CommentsBean commentsBean, int y) {
        this.commentsBean = commentsBean;
        this.y = y;
    }

    public QADetailFromServeBean.AnswersBean.CommentsBean commentsBean;
    public int y;
}
