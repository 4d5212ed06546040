/*
 * View callbacks for upload results. Untagged success receives an UploadPhotoResponse, tagged
 * success also receives an Object tag, and errors arrive as a plain Object.
 */
package com.alvolio.music.interfaces;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;

public interface IUploadView extends IBaseView {
    void uploadWithTagCallbackError(Object object);

    void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag);

    void uploadCallback(UploadPhotoResponse object);
}
