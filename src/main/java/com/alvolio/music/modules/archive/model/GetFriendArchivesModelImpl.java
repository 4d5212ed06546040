/*
 * Loads friend archives by sending the request through the inherited get helper to the
 * URLs.getNewStudentArchives endpoint; only the listener sees the response.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetFriendArchivesRequest;

public class GetFriendArchivesModelImpl extends BaseModel {

    public void getFriendArchives(GetFriendArchivesRequest request, TransactionListener transactionListener) {
        get(URLs.getNewStudentArchives, request, transactionListener);
    }
}
