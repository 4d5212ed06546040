/*
 * Carries one CollectExpressionBean.IdsBean, stored by reference in collectBean and not copied.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;

public class SendCollectionFaceEvent extends BaseEvent {
    public SendCollectionFaceEvent (CollectExpressionBean.IdsBean collectBean){
        this.collectBean=collectBean;
    }
   public CollectExpressionBean.IdsBean collectBean;
}
