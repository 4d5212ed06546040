/*
 * Fetches an activity's details: getActivityDetail routes the request and listener through the
 * inherited get helper to URLs.GETACTIVITYDETAIL, holding no state of its own.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetActivityDetailRequest;

public class GetActivityDetailModelImpl extends BaseModel {

    public void getActivityDetail(GetActivityDetailRequest request, TransactionListener transactionListener) {
        get(URLs.GETACTIVITYDETAIL, request, transactionListener);
    }
}
