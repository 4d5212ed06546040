/*
 * Carries a liked answer, its list position and a support value to receivers of the event; the
 * constructor sets all three public fields.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;

/**
 * 点赞成功通知
 */
public class AddGoodEvent extends BaseEvent {
    public QADetailFromServeBean.AnswersBean mAnswersBean;
    public int position;
    public int support;

    public AddGoodEvent(QADetailFromServeBean.AnswersBean answersBean, int position, int support) {
        mAnswersBean = answersBean;
        this.position = position;
        this.support = support;
    }
}
