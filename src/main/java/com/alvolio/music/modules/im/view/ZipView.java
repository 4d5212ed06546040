/*
 * Callback contract with a method that receives a ZipResponse and an error method with no
 * arguments.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.ZipResponse;

public interface ZipView extends IBaseView{
    void getZipCallBack(ZipResponse zipResponse);

    void getZipError();
}
