/*
 * Response whose data is one whole CollectExpressionBean, not its IdsBean list.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;

public class PostCollectionExpressionResponse extends CallbackBaseResponse {
    public CollectExpressionBean data;
}
