/*
 * Sends a PostCollectExpressionRequest to the Collect_Expression endpoint; besides
 * SendMessageModelImpl, it is the only model here that calls post rather than get.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.PostCollectExpressionRequest;

public class PostCollectExpressionModelImp extends BaseModel{

    public void postCollectExpression(PostCollectExpressionRequest request, TransactionListener listener){
        post(URLs.Collect_Expression, request, listener);
    }

}
