/*
 * Sends share statistics with a GET to URLs.shareStatistics. It passes the ShareStatisticsRequest
 * along and reports to the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.main.vo.request.ShareStatisticsRequest;

public class ShareStatisticsModelImpl extends BaseModel {
    public void shareStatistics(ShareStatisticsRequest request,TransactionListener transactionListener){
        get(URLs.shareStatistics,request,transactionListener);
    }
}
