/*
 * Carries counts from deleting error items.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 删除错题
 */

public class DelErrorEvent extends BaseEvent {

    public int add_gold;
    public int done;
    public int del_num;

    public DelErrorEvent(){}

    /**
     * Arguments arrive as done, add_gold, del_num, unlike the field declaration order.
     */
    public DelErrorEvent(int done, int add_gold, int del_num) {
        this.done = done;
        this.add_gold = add_gold;
        this.del_num = del_num;
    }
}
