/*
 * Carries the target of a reply: the answer's list position, the comment being replied to and an
 * int y offset, stored by the constructor in that order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;

/**
 * 回复给某个人
 */
public class CommitSpecificPersonEvent extends BaseEvent {
    public int position;
    public QADetailFromServeBean.AnswersBean.CommentsBean commentsBean;
    public int y;
    public CommitSpecificPersonEvent(int position, QADetailFromServeBean.AnswersBean.CommentsBean commentsBean, int y) {
        this.position = position;
        this.commentsBean = commentsBean;
        this.y = y;
    }
}
