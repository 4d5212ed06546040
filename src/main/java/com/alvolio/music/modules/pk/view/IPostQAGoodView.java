/*
 * View contract extending IBaseView whose callback receives PostQaSupportCallBack and whose error
 * method takes no arguments.
 */
package com.alvolio.music.modules.pk.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.pk.vo.response.PostQaSupportCallBack;

public interface IPostQAGoodView extends IBaseView {
    void postQAGoodCallBack(PostQaSupportCallBack response);
    void postQAGoodError();
}
