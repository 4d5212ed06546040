/*
 * Contract for the task-list presenter: one fetch driven by a request, with results reaching the
 * view.
 */
package com.alvolio.music.modules.myHomeWork.presenter;

import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

public interface IMyHomeWorkPresenter {
    void getMyTask(GetMyTaskRequest getMyTaskRequest);
}
