/*
 * View contract extending IBaseView that pairs a callback receiving PkMasterWithRobotResponse with
 * an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.PkMasterWithRobotResponse;

public interface PkMasterWithRobotView extends IBaseView {

    void pkMasterWithRobotCallback(PkMasterWithRobotResponse response);

    void pkMasterWithRobotError();
}
