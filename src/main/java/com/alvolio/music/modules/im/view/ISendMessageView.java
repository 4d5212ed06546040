/*
 * Callback contract for sending text and image messages, each with a success and a failure method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.SendMessageResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;

public interface ISendMessageView  extends IBaseView{
    /**
     * Every method here carries an untyped Object, and the two failure methods carry only that
     * Object.
     */
    void sendMessageCallback(SendMessageResponse sendMessageResponse,Object object);
    void sendMessageErrorCallback(Object object);

    /**
     * Image sends report through UploadPhotoResponse from the personal module, not a type of this
     * package.
     */
    void sendImageMessageCallback(UploadPhotoResponse uploadPhotoResponse, Object object);

    void sendImageMessageCallbackFailed(Object object);
}
