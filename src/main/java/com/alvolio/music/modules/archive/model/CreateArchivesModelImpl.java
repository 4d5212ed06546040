/*
 * Submits a new archive: createArchives forwards the request and listener to the inherited post
 * helper at URLs.createArchives, leaving result handling to the listener.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.CreateArchivesRequest;

public class CreateArchivesModelImpl extends BaseModel {

    public void createArchives(CreateArchivesRequest request, TransactionListener transactionListener) {
        post(URLs.createArchives, request, transactionListener);
    }
}
