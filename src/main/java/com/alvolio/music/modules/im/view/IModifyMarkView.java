/*
 * Callback contract with one method that receives the ModifyMarkResponse after a mark name change
 * and no error method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.ModifyMarkResponse;

public interface IModifyMarkView extends IBaseView{
    /**
     * 修改备注名回调
     * @param modifyMarkResponse
     */
    void modifyMarkNameCallback(ModifyMarkResponse modifyMarkResponse);

}
