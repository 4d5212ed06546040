/*
 * Callback contract for daily tasks. One success/error pair delivers the task data, and a second
 * pair reports the result of claiming a task reward. Neither error callback carries a cause.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.DayTaskResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;

/**
 * @Description 每日任务的View
 */

public interface IDayTaskView extends IBaseView {
    void getDayTaskCallback(DayTaskResponse response);

    void getDayTaskError();

    void getDayTaskRewardCallback(RewardResponse response);

    void getDayTaskRewardError();
}
