/*
 * Local lookup of discussion members: a text search reported through a Handler, and a full load
 * returned directly.
 */
package com.alvolio.music.modules.im.model;

import android.os.Handler;

import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

import java.util.List;

public interface IAllDisMemberModel {
    void loadDisMemberByText(int disId, String text, Handler handler);
    List<DiscussionMemberBean> loadAllDisMember(int disId);
}
