/*
 * Contract for message searches, one over ordinary messages and one over discussion messages. Both
 * deliver their results to a Handler instead of returning them.
 */
package com.alvolio.music.modules.im.model;

import android.os.Handler;

import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;

public interface ISearchMessageModel {
    void searchMessage(SearchMessageRequest searchMessageRequest, Handler handler);
    void searchDiscussionMessage(SearchDiscussionMessageRequest searchDiscussionMessageRequest, Handler handler);
}
