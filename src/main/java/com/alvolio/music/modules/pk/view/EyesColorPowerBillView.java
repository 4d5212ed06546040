/*
 * View contract extending IBaseView that pairs a callback receiving GetEyeColorPowerBillResponse
 * with an argument-free error method.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetEyeColorPowerBillResponse;

public interface EyesColorPowerBillView extends IBaseView {

    void getEyeColorPowerBillCallback(GetEyeColorPowerBillResponse response);
    void getEyeColorPowerBillError();
}
