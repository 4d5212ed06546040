/*
 * Carries the list of collected expression beans after a deletion; the constructor keeps the
 * caller's list reference rather than a copy.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;

import java.util.ArrayList;

/**
 * 收藏删除更新动画区别
 */
public class DeleteExpressionEvent extends BaseEvent {

    public ArrayList<CollectExpressionBean.IdsBean> collecedList;
    public DeleteExpressionEvent(ArrayList<CollectExpressionBean.IdsBean> collecedList) {
        this.collecedList = collecedList;
    }
}
