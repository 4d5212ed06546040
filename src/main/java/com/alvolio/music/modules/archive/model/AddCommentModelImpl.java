/*
 * Posts a new comment on an archive: addComment hands the caller's request and listener to the
 * inherited post helper with the URLs.archivesAddComment endpoint.
 */
package com.alvolio.music.modules.archive.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.archive.vo.AddCommentRequest;

public class AddCommentModelImpl extends BaseModel {

    public void addComment(AddCommentRequest request, TransactionListener transactionListener) {
        post(URLs.archivesAddComment, request, transactionListener);
    }
}
