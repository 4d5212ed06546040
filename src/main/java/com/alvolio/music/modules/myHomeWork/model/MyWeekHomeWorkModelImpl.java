/*
 * Model for this week's task list: one GET to URLs.GETMYWEEKTASK, with the reply delivered through
 * the caller's listener.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyWeekTaskRequest;

/**
 * 我的作业 【本周】
 */
public class MyWeekHomeWorkModelImpl extends BaseModel {

    /**
     * It implements no interface, so the presenter holds this concrete type.
     */
    public void getMyWeekTask(GetMyWeekTaskRequest getMyTaskRequest, TransactionListener transactionListener) {
        get(URLs.GETMYWEEKTASK,getMyTaskRequest,transactionListener);
    }
}
