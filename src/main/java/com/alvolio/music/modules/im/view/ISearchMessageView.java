/*
 * Callback contract with one method that hands over a SearchMessageResponse and declares no error
 * method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.SearchMessageResponse;

public interface ISearchMessageView extends IBaseView{
    /**
     * 搜索消息
     */
    void searchMessageCallback(SearchMessageResponse searchMessageResponse);

}
