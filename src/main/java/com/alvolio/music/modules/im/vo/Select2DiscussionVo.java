/*
 * Extends FriendsBean with a flag for whether that entry is already a discussion member.
 */
package com.alvolio.music.modules.im.vo;

import com.alvolio.music.modules.im.beans.FriendsBean;

public class Select2DiscussionVo extends FriendsBean {
    public boolean isDisMember;
}
