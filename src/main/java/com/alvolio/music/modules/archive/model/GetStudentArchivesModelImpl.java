/*
 * Two student-archive reads: getStudentArchives sends a GetStudentArchivesRequest to
 * URLs.getStudentArchives, and getStudentArchives2 sends a StudentArchiversInfoRequest to
 * URLs.getStudentArchives2. Both use the inherited get helper and report back only through the
 * listener.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.GetStudentArchivesRequest;
import com.alvolio.music.modules.archive.vo.StudentArchiversInfoRequest;

public class GetStudentArchivesModelImpl extends BaseModel {
    public void getStudentArchives(GetStudentArchivesRequest request, TransactionListener transactionListener) {
        get(URLs.getStudentArchives, request, transactionListener);
    }

    public void getStudentArchives2(StudentArchiversInfoRequest request, TransactionListener transactionListener) {
        get(URLs.getStudentArchives2, request, transactionListener);
    }
}
