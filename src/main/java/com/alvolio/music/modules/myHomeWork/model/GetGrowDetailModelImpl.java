/*
 * Fetches growth detail for a given request with one GET through BaseModel, and reports the reply
 * only through the caller's listener.
 */
package com.alvolio.music.modules.myHomeWork.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.myHomeWork.vo.request.GetGrowthDetailRequest;

public class GetGrowDetailModelImpl extends BaseModel {

    /**
     * The request and listener are passed to get unchanged with URLs.getGrowthDetail, and nothing
     * is returned here.
     */
    public void getGrowthDetail(GetGrowthDetailRequest request, TransactionListener transactionListener) {
        get(URLs.getGrowthDetail, request, transactionListener);
    }
}
