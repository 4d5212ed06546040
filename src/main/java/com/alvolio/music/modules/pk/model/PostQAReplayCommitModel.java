/*
 * Posts a reply to a Q&A comment to the addSingRecordCommentReply endpoint through the inherited
 * post helper, with no fields checked here, and the listener gets the result.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.pk.vo.request.PostQaReplayCommitRequest;

public class PostQAReplayCommitModel extends BaseModel {
    public void postQaReplayCommit(PostQaReplayCommitRequest postQaReplayCommitRequest, TransactionListener transactionListener){
        post(URLs.addSingRecordCommentReply, postQaReplayCommitRequest, transactionListener);
    }
}
