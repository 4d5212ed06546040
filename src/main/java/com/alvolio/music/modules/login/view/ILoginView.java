/*
 * View callbacks for the two Yzm steps: getYzmCallback receives the GetYzmResponse,
 * checkYzmCallback the CheckYzmResponse.
 */
package com.alvolio.music.modules.login.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.login.vo.response.CheckYzmResponse;
import com.alvolio.music.modules.login.vo.response.GetYzmResponse;

public interface ILoginView extends IBaseView {
    void getYzmCallback(GetYzmResponse response);
    void checkYzmCallback(CheckYzmResponse response);
}
