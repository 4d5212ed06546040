/*
 * Callback contract for a friend's archives; it declares the same two methods with the same
 * response type as GetNewArchivesView.
 */
package com.alvolio.music.modules.archive.baseview;

import com.alvolio.music.base.IBaseView;
import com.alvolio.music.modules.archive.vo.NewStudentArchivesResponse;

public interface GetFriendArchivesView extends IBaseView {
    void getArchivesCallBack(NewStudentArchivesResponse response);
    void getArchivesCallBackError();
}
