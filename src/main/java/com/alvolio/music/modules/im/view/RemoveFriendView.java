/*
 * Callback contract for removing a friend and setting a friend's attributes, with results given as
 * raw Strings.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;

public interface RemoveFriendView extends IBaseView{
    /**
     * 解除好友关系
     */
    void removeFriendCallBack(String removeFriendResponse);
    /**
     * 修改好友信息备注
     */
    void SetFirendAttrCallBack(String removeFriendResponse);
    /**
     * The error callback takes a String just like the success callbacks.
     */
    void SetFirendAttrError(String removeFriendResponse);

}
