/*
 * Contract for sending a ModifyMarkRequest, with the result reported through a
 * TransactionListener.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.vo.request.ModifyMarkRequest;

public interface IModifyMarkModel {
    public void modifyMark(ModifyMarkRequest modifyMarkRequest, TransactionListener transactionListener);
}
