/*
 * Fetches growth detail with one GET to URLs.getGrowthMonthDetail that sends no request object,
 * and reports the reply through the caller's listener.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;

public class GetGrowYearDetailModelImpl extends BaseModel {

    public void getGrowthYearDetail(TransactionListener transactionListener) {
        get(URLs.getGrowthMonthDetail, transactionListener);
    }
}
