/*
 * Carries whether an error item was selected or deselected, using the CHOOSED or CANCLE_CHOOSE
 * constants as type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 选择或者取消选择错题
 */
public class ChooseErrorPracticeEvent extends BaseEvent {

    public static final int CHOOSED = 1;
    public static final int CANCLE_CHOOSE = 2;

    public int type;

    public ChooseErrorPracticeEvent(int type) {
        this.type = type;
    }
}
