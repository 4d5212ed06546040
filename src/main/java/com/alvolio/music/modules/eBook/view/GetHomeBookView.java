/*
 * Callbacks for the home book response; the method names match GetBookView, but the response type
 * differs.
 */
package com.alvolio.music.modules.eBook.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.eBook.vo.GetHomeBookResponse;

public interface GetHomeBookView extends IBaseView{
    void GetBookCallBack(GetHomeBookResponse response);

    void GetBookError();
}
