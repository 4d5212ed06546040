package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;

/**
 * 删除收藏表情专用接口
 */

public interface DeleteCollectedExpressionView extends IBaseView {
    //删除表情成功
    void deleteExpressionCallBack();

    //删除表情失败
    void deleteExpressionError();

}
