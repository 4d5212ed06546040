/*
 * View contract extending IBaseView whose callback receives PkMasterUploadAnwRespose and whose
 * error method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRespose;

public interface PkMasterUploadView extends IBaseView {

    void pkMasterUploadCallback(PkMasterUploadAnwRespose response);
    void pkMasterUploadError();
}
