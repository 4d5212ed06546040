/*
 * Callback contract for collecting an expression, with separate methods for a response, a
 * detail-free failure and an added notice.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.PostCollectionExpressionResponse;

public interface CollectExpressionView extends IBaseView{
    //收藏表情成功
    void postCollectExpressionCallBack(PostCollectionExpressionResponse collectionExpressionResponse);

    //收藏表情错误
    void postCollectExpressionError();

    //收藏表情完成
    void postCollectExpressionAdded();


}
