/*
 * Posts a Q&A comment request to the addSingRecordCommentReply endpoint through the inherited post
 * helper and hands the request on unchanged, so the listener receives the reply.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PostQaCommitRequest;

public class PostQACommitModel extends BaseModel {

    public void postQACommit(PostQaCommitRequest postQaCommitRequest, TransactionListener transactionListener){
        post(URLs.addSingRecordCommentReply, postQaCommitRequest, transactionListener);
    }
}
