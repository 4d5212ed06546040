/*
 * View contract extending IBaseView whose callback receives CreatPKRoomResponse and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.CreatPKRoomResponse;

public interface CreatPKRoomView extends IBaseView {

    void creatPKRoomCallback(CreatPKRoomResponse response);
    void creatPKRoomError();
}
