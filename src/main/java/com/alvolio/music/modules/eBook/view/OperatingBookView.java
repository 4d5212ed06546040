/*
 * Callbacks through which a book operation response, or a failure, reaches the screen.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.OperatingBookResponse;

public interface OperatingBookView extends IBaseView{
    void OperatingBookCallBack(OperatingBookResponse response);

    void OperatingBookError();
}
