/*
 * Callback contract with one method that hands over a GetDiscusstionListResponse and declares no
 * error method.
 */
package com.alvolio.music.modules.im.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.im.vo.response.GetDiscusstionListResponse;

public interface IDiscussionView extends IBaseView{

    void getDiscusstionListCallback(GetDiscusstionListResponse getDiscusstionListResponse);

}
