/*
 * Requests the activity list with a GET to URLs.getActivityList. It passes the GetActivityRequest
 * along with the call and reports through the caller's TransactionListener.
 */
package com.alvolio.music.modules.main.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetActivityRequest;

public class GetActivityModelImpl extends BaseModel {
    public void getActivity(GetActivityRequest getActivityRequest,TransactionListener transactionListener){
        get(URLs.getActivityList,getActivityRequest,transactionListener);
    }
}
