/*
 * Registers support for an archive by sending the request to URLs.archivesAddSupport through the
 * inherited get helper, with the listener receiving the result.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.SupportArchivesRequest;

public class SupportStudentArchivesModelImpl extends BaseModel {
    public void supportArchives(SupportArchivesRequest request, TransactionListener transactionListener) {
        get(URLs.archivesAddSupport, request, transactionListener);
    }
}
