/*
 * Two archive reads share one model: getNewStudentArchives sends its request to whatever URL the
 * caller supplies, while getActionJoinDetail targets URLs.getActivityAttendanceInfo. Both go
 * through the inherited get helper.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetActionJoinDetailRequest;
import com.alvolio.music.modules.archive.vo.GetNewStudentArchivesRequest;

public class GetNewStudentArchivesModelImpl extends BaseModel {

    /**
     * The endpoint comes from the caller, so the same request type can be sent to different URLs.
     */
    public void getNewStudentArchives(GetNewStudentArchivesRequest request, String url,TransactionListener transactionListener) {
        get(url, request, transactionListener);
    }

    public void getActionJoinDetail(GetActionJoinDetailRequest request, TransactionListener transactionListener) {
        get(URLs.getActivityAttendanceInfo, request, transactionListener);
    }
}
