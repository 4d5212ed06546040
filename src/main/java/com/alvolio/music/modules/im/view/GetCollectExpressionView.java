/*
 * Callback contract with a method that gets a GetCollectExpressionResponse and an error method
 * that passes no details.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.GetCollectExpressionResponse;

public interface GetCollectExpressionView extends IBaseView{
    void getCollectExpressionCallback(GetCollectExpressionResponse getCollectExpressionResponse);
    void getCollectExpressionError();
}
