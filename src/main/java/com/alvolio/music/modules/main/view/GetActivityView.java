/*
 * Callback contract a screen implements to receive the activity query result or be told it failed.
 */
package com.alvolio.music.modules.main.view;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.main.vo.GetActivityResponse;

public interface GetActivityView extends IBaseView {
    void    getActivityCallBack(GetActivityResponse response);
    void getActivityError();
}
