/*
 * Callback contract with one method that gets the agree-or-refuse result as a plain String.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;

public interface NewFriendView extends IBaseView{

    /**
     * 同意或拒绝好友申请回调
     */
    void agreeOrRefuseCallBack(String agreeOrRefuseResponse);

}
