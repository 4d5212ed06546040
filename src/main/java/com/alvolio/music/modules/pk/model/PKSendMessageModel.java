/*
 * Contract for sending a PK message, with the outcome reported back through the listener the
 * caller supplies.
 */
package com.alvolio.music.modules.pk.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.pk.vo.PostPKMessageRequest;

public interface PKSendMessageModel {
    void getPKSendMessageCallBack(PostPKMessageRequest postPKMessageRequest, TransactionListener transactionListener);
}
