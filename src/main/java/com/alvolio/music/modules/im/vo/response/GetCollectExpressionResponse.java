/*
 * Response whose data is a list of CollectExpressionBean.IdsBean items rather than a single
 * object.
 */
package com.alvolio.music.modules.im.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;

import java.util.List;

public class GetCollectExpressionResponse extends CallbackBaseResponse {
    public List<CollectExpressionBean.IdsBean> data;
}
