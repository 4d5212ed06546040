/*
 * Callback contract for daily sign-in. One success/error pair covers the sign-in itself, and a
 * second pair covers claiming the full-sign reward.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.response.DaySignResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;

/**
 * @Description 每日签到的View
 */

public interface IDaySignView extends IBaseView {
    void daySignCallback(DaySignResponse response);

    void daySignError();

    void fullSignRewardCallback(RewardResponse response);

    void fullSignRewardError();
}
