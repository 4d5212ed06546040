/*
 * Implements IMyHomeWorkModel by passing the task request to BaseModel's GET helper;
 * MyHomeWorkPresenterImpl creates this class as its model.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;

public class MyHomeWorkModelImpl extends BaseModel implements IMyHomeWorkModel {
    /**
     * Targets URLs.GETMYTASK, and the request and listener go through unchanged.
     */
    @Override
    public void getMyTask(GetMyTaskRequest getMyTaskRequest, TransactionListener transactionListener) {
        get(URLs.GETMYTASK,getMyTaskRequest,transactionListener);
    }
}
