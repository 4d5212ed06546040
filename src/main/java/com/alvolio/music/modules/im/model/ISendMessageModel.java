/*
 * Declares how messages are sent: direct and group messages each report their outcome to a
 * TransactionListener, while an image send also takes a ProgressListener and a caller-supplied
 * tag.
 */
package com.alvolio.music.modules.im.model;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.request.SendGMessageRequest;
import com.alvolio.music.modules.im.vo.request.SendMessageRequest;

import java.io.File;

public interface ISendMessageModel {

    void sendMessage(SendMessageRequest sendMessageRequest, TransactionListener model);

    void sendGMessage(SendGMessageRequest sendMsgRequest, TransactionListener model);

    void sendImageMessage(File file,Object tag,ProgressListener progressListener,TransactionListener transactionListener);
}
