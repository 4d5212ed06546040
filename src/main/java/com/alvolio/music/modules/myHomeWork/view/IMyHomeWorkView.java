/*
 * Task list callbacks: GetMyTaskResponse arrives on success, and a call with no arguments signals
 * failure.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;

public interface IMyHomeWorkView extends IBaseView {
    void getMyTaskCallback(GetMyTaskResponse bean);

    void getMyTaskErrorCallback();
}
