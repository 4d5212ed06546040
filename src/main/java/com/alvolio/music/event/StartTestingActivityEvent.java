/*
 * Carries tid and sort ints together with a PracticeBean, all assigned from the constructor in
 * parameter order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.beans.PracticeBean;

public class StartTestingActivityEvent extends BaseEvent {
    public StartTestingActivityEvent(int tid, int sort, PracticeBean practiceBean) {
        this.tid = tid;
        this.sort = sort;
        this.practiceBean = practiceBean;
    }

    public int tid;
    public int sort;
    public PracticeBean practiceBean;

}
