/*
 * Weekly task callbacks. They use the same GetMyTaskResponse type that the plain task list
 * callbacks use.
 */
package com.alvolio.music.modules.myHomeWork.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;

public interface IMyWeekHomeWorkView extends IBaseView {
    void getMyWeekTaskCallback(GetMyTaskResponse bean);

    void getMyWeekTaskErrorCallback();
}
