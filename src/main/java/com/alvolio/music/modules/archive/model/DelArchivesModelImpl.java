/*
 * Deletes an archive by sending the request through the inherited get helper, not post, to
 * URLs.archivesDelete; the listener receives the outcome.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.DelArchivesRequest;

public class DelArchivesModelImpl extends BaseModel {
    public void delArchive(DelArchivesRequest request, TransactionListener transactionListener) {
        get(URLs.archivesDelete, request, transactionListener);
    }
}
