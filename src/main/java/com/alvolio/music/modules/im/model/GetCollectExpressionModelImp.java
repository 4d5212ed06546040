/*
 * Fetches the collected expressions from the server.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.GetCollectionExpressionRequest;

/**
 * 描述：获取收藏的表情
 */

public class GetCollectExpressionModelImp extends BaseModel {
    /**
     * This fetch goes through get with the collect-expression URL, whereas deletion in
     * DeleteExpressionModelImp uses post.
     */
    public void  getCollectExpression(GetCollectionExpressionRequest getCollectionExpressionRequest, TransactionListener transactionListener){
     get(URLs.Get_Collect_Expression,getCollectionExpressionRequest,transactionListener);
    }
}
