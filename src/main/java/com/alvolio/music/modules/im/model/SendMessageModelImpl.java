/*
 * Implements ISendMessageModel by passing each request to BaseModel's network helpers. Direct and
 * discussion messages go out as POST requests to separate endpoints, and images go through upload
 * to URLs.UPLOAD.
 */
package com.alvolio.music.modules.im.model;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;

import java.io.File;

public class SendMessageModelImpl extends BaseModel implements ISendMessageModel{

    @Override
    public void sendMessage(SendMessageRequest sendMessageRequest,TransactionListener transactionListener) {
        post(URLs.SENDMESSAGE, sendMessageRequest, transactionListener);
    }

    @Override
    public void sendGMessage(SendGMessageRequest sendGMessageRequest, TransactionListener transactionListener) {
        post(URLs.SENDMSGTODISCUSSION, sendGMessageRequest, transactionListener);
    }

    @Override
    public void sendImageMessage(File file, final Object tag, ProgressListener progressListener, final TransactionListener transactionListener) {
       // The tag and both listeners reach upload unchanged. upload takes them in a different order
       // from this method's parameters: progress listener, then transaction listener, then tag.
       upload(file, URLs.UPLOAD, progressListener,transactionListener,tag);
    }
}
