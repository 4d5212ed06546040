/*
 * Carries one animated-expression id bean that was collected, stored as given by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;

/**
 * 收藏动画表情
 */
public class CollectExpressionEvent extends BaseEvent {
    public CollectExpressionBean.IdsBean mIdsBean;
    public CollectExpressionEvent(CollectExpressionBean.IdsBean idsBean) {
        mIdsBean = idsBean;
    }
}
