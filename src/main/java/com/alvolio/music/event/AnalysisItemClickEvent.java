/*
 * Wraps one practice analysis bean for receivers of a click on that item; the constructor only
 * stores the given reference.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

/**
 * 选择弹窗
 */
public class AnalysisItemClickEvent extends BaseEvent {
    public PracticeAnalysisBean practiceAnalysisBean;
    public AnalysisItemClickEvent(PracticeAnalysisBean practiceAnalysisBean) {
        this.practiceAnalysisBean = practiceAnalysisBean;
    }
}
