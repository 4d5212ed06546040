/*
 * View contract extending IBaseView whose callback receives GetHonorBillResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetHonorBillResponse;

public interface GetHonorBillView extends IBaseView {

    void getHonorBillCallBack(GetHonorBillResponse response);
    void getHonorBillError();
}
