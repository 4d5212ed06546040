/*
 * Bundles a comment change as a BaseEvent: an is-comment flag, an action code, the zone id and the
 * affected CommentsBean, all public and set by the one constructor.
 */
package com.alvolio.music.modules.archive.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.CommentsBean;

public class RefreshCommentEvent extends BaseEvent{
    public int type;//是不是评论 是1。不是评论为0
    public String zone_id;
    public CommentsBean commentsBean;//评论的bean
    public int comment_type;//1是直接评论，2是回复,3是删除
    /**
     * The argument order is type, comment_type, zone_id, bean, so the two int codes are easy to
     * swap.
     */
    public RefreshCommentEvent(int type,int comment_type, String zone_id, CommentsBean commentsBean){
        this.type=type;
        this.comment_type = comment_type;
        this.zone_id = zone_id;
        this.commentsBean = commentsBean;
    }
}
