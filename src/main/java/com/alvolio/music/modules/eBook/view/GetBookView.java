/*
 * Callbacks through which a book list response, or a failure, reaches the screen.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.GetBookResponse;

public interface GetBookView extends IBaseView {
    void GetBookCallBack(GetBookResponse response);

    void GetBookError();
}
