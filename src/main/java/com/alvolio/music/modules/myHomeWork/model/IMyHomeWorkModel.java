/*
 * Contract for the task-list model: an implementation sends the request and reports its outcome
 * only through the listener.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

public interface IMyHomeWorkModel {
    void getMyTask(GetMyTaskRequest getMyTaskRequest, TransactionListener transactionListener);
}
