/*
 * Connects GrowUpDetailActivity's view fields to the views of its layout for ButterKnife. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on the target, and unbind sets the same fields back to null. Both methods cover the
 * same 25 fields, so a field added to or removed from one must be changed in the other as well.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import com.alvolio.music.R;

public class GrowUpDetailActivity$$ViewBinder<T extends com.alvolio.music.modules.archive.widget.GrowUpDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails on an id that source does not contain, and
   * the quoted "field '…'" text is what its error names, so the message points at the field.
   * Fields are assigned in order, so those before a failing id are already set. castView picks its
   * target type from the field it is assigned to, so a layout view of a different class fails at
   * that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, because each view is stored on the target
    // as soon as it is found.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.scoll_grow_up, "field 'scoll_grow_up'");
    target.scoll_grow_up = finder.castView(view, R.id.scoll_grow_up, "field 'scoll_grow_up'");
    view = finder.findRequiredView(source, R.id.img_grow_up_type, "field 'img_grow_up_type'");
    target.img_grow_up_type = finder.castView(view, R.id.img_grow_up_type, "field 'img_grow_up_type'");
    view = finder.findRequiredView(source, R.id.tv_grow_up_sender, "field 'tv_grow_up_sender'");
    target.tv_grow_up_sender = finder.castView(view, R.id.tv_grow_up_sender, "field 'tv_grow_up_sender'");
    view = finder.findRequiredView(source, R.id.tv_grow_up_tag, "field 'tv_grow_up_tag'");
    target.tv_grow_up_tag = finder.castView(view, R.id.tv_grow_up_tag, "field 'tv_grow_up_tag'");
    view = finder.findRequiredView(source, R.id.tv_grow_up_content, "field 'tv_grow_up_content'");
    target.tv_grow_up_content = finder.castView(view, R.id.tv_grow_up_content, "field 'tv_grow_up_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'll_like'");
    target.ll_like = finder.castView(view, R.id.ll_like, "field 'll_like'");
    view = finder.findRequiredView(source, R.id.image_support, "field 'image_support'");
    target.image_support = finder.castView(view, R.id.image_support, "field 'image_support'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tv_good'");
    target.tv_good = finder.castView(view, R.id.tv_good, "field 'tv_good'");
    view = finder.findRequiredView(source, R.id.ll_comment_num, "field 'll_comment_num'");
    target.ll_comment_num = finder.castView(view, R.id.ll_comment_num, "field 'll_comment_num'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
    view = finder.findRequiredView(source, R.id.multiImageView, "field 'multiImageView'");
    target.multiImageView = finder.castView(view, R.id.multiImageView, "field 'multiImageView'");
    view = finder.findRequiredView(source, R.id.image_jiantou, "field 'image_jiantou'");
    target.image_jiantou = finder.castView(view, R.id.image_jiantou, "field 'image_jiantou'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
    target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
    view = finder.findRequiredView(source, R.id.likeImageView, "field 'likeImageView'");
    target.likeImageView = finder.castView(view, R.id.likeImageView, "field 'likeImageView'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1 is declared as a plain View on the activity, so it is stored without a cast.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.commentImageView, "field 'commentImageView'");
    target.commentImageView = finder.castView(view, R.id.commentImageView, "field 'commentImageView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
    target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'fl_video'");
    target.fl_video = finder.castView(view, R.id.fl_video, "field 'fl_video'");
    view = finder.findRequiredView(source, R.id.image_video, "field 'image_video'");
    target.image_video = finder.castView(view, R.id.image_video, "field 'image_video'");
    view = finder.findRequiredView(source, R.id.iv_unapprove, "field 'iv_unapprove'");
    target.iv_unapprove = finder.castView(view, R.id.iv_unapprove, "field 'iv_unapprove'");
  }

  /**
   * After this runs, every bound field of the activity is null. Any listener, handler or callback
   * that still touches these fields must not run after unbind.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.rel_tool_bar = null;
    target.scoll_grow_up = null;
    target.img_grow_up_type = null;
    target.tv_grow_up_sender = null;
    target.tv_grow_up_tag = null;
    target.tv_grow_up_content = null;
    target.tv_time = null;
    target.ll_like = null;
    target.image_support = null;
    target.tv_good = null;
    target.ll_comment_num = null;
    target.tv_comment = null;
    target.multiImageView = null;
    target.image_jiantou = null;
    target.ll_comment = null;
    target.likeImageView = null;
    target.line1 = null;
    target.commentImageView = null;
    target.et_content = null;
    target.ib_send = null;
    target.ll_input = null;
    target.fl_video = null;
    target.image_video = null;
    target.iv_unapprove = null;
  }
}
