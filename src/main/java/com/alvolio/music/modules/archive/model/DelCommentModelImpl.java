/*
 * Deletes a comment: delComment passes the request and listener to the inherited get helper with
 * the URLs.archivesDelComment endpoint and keeps no state of its own.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.DelCommentRequest;

public class DelCommentModelImpl extends BaseModel {

    public void delComment(DelCommentRequest request, TransactionListener transactionListener) {
        get(URLs.archivesDelComment, request, transactionListener);
    }
}
