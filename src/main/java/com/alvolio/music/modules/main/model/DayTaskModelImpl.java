/*
 * Loads the daily task data and asks for the daily task reward. Each is a GET with no parameters
 * on a fixed URLs endpoint, and each reports to the TransactionListener it is given.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class DayTaskModelImpl extends BaseModel {

    public void dayTask(TransactionListener transactionListener) {
        get(URLs.DAYTASK, transactionListener);
    }

    public void getDayTaskReward(TransactionListener transactionListener) {
        get(URLs.DAYTASKREWARD, transactionListener);
    }

}
