/*
 * View contract extending IBaseView whose callback receives GetQADetailResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.GetQADetailResponse;

public interface IGetQAAnswerView extends IBaseView {

    void getQAAnswerCallBack(GetQADetailResponse response);
    void getQAAnswerError();
}
