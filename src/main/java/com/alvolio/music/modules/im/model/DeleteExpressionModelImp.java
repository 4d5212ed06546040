/*
 * Asks the server to remove a collected expression by posting the request.
 */
package com.alvolio.music.modules.im.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.im.vo.request.DeleteExpressionRequest;

/**
 * 描述：删除收藏的表情
 */

public class DeleteExpressionModelImp extends BaseModel {
    /**
     * The request goes to post, with the listener passed along unchanged.
     */
    public void deleteExpression(DeleteExpressionRequest wrapperVo, TransactionListener transactionListener){
        post(URLs.Delete_Collect_Expression,wrapperVo,transactionListener);
    }
}
