/*
 * Connects TestingActivity's view fields to the views in its layout: bind looks up each id in
 * source, checks its class and assigns the field, and unbind sets the same 30 fields back to null.
 * Every lookup is required, so a layout missing one of these ids, or holding a view of another
 * class under it, fails during bind instead of leaving a null field. bind needs the layout already
 * set on source, and the fields are only usable between bind and unbind.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;

public class TestingActivity$$ViewBinder<T extends TestingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView throws IllegalStateException naming the field from the
   * description string when source has no view with that id. castView then casts to the field's
   * type and throws IllegalStateException naming the field when the class differs. The lookup
   * order only decides which missing or mistyped view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only feeds those error messages; keeping it equal to the field name keeps
    // the messages accurate.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.sdv_hint_slide_right, "field 'sdv_hint_slide_right'");
    // Custom classes such as SimpleDraweeView here and TestingViewPager, TimeTextView and
    // MyGridView below must be the actual classes used for these ids in the layout; a plain
    // superclass there fails the cast check.
    target.sdv_hint_slide_right = (SimpleDraweeView) finder.castView(view, R.id.sdv_hint_slide_right, "field 'sdv_hint_slide_right'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (TestingViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.content_view, "field 'content_view'");
    target.content_view = (CoordinatorLayout) finder.castView(view, R.id.content_view, "field 'content_view'");
    view = finder.findRequiredView(source, R.id.tv_timer, "field 'tv_timer'");
    target.tv_timer = (TimeTextView) finder.castView(view, R.id.tv_timer, "field 'tv_timer'");
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'll_collect'");
    target.ll_collect = (LinearLayout) finder.castView(view, R.id.ll_collect, "field 'll_collect'");
    view = finder.findRequiredView(source, R.id.ll_review_my_pass, "field 'll_review_my_pass'");
    target.ll_review_my_pass = (LinearLayout) finder.castView(view, R.id.ll_review_my_pass, "field 'll_review_my_pass'");
    view = finder.findRequiredView(source, R.id.tv_review_my_pass, "field 'tv_review_my_pass'");
    target.tv_review_my_pass = (TextView) finder.castView(view, R.id.tv_review_my_pass, "field 'tv_review_my_pass'");
    view = finder.findRequiredView(source, R.id.pb_review_my_pass, "field 'pb_review_my_pass'");
    target.pb_review_my_pass = (ProgressBar) finder.castView(view, R.id.pb_review_my_pass, "field 'pb_review_my_pass'");
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'");
    target.ll_finish = (LinearLayout) finder.castView(view, R.id.ll_finish, "field 'll_finish'");
    view = finder.findRequiredView(source, R.id.iv_finish, "field 'iv_finish'");
    target.iv_finish = (ImageView) finder.castView(view, R.id.iv_finish, "field 'iv_finish'");
    view = finder.findRequiredView(source, R.id.iv_single_success, "field 'iv_single_success'");
    target.iv_single_success = (ImageView) finder.castView(view, R.id.iv_single_success, "field 'iv_single_success'");
    view = finder.findRequiredView(source, R.id.tv_pause, "field 'tv_pause'");
    target.tv_pause = (TextView) finder.castView(view, R.id.tv_pause, "field 'tv_pause'");
    view = finder.findRequiredView(source, R.id.practice_num, "field 'practice_num'");
    target.practice_num = (TextView) finder.castView(view, R.id.practice_num, "field 'practice_num'");
    view = finder.findRequiredView(source, R.id.testing_bottom, "field 'testing_bottom'");
    target.testing_bottom = (LinearLayout) finder.castView(view, R.id.testing_bottom, "field 'testing_bottom'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = (TextView) finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view = finder.findRequiredView(source, R.id.tv_finish_or_scantron, "field 'tv_finish_or_scantron'");
    target.tv_finish_or_scantron = (TextView) finder.castView(view, R.id.tv_finish_or_scantron, "field 'tv_finish_or_scantron'");
    view = finder.findRequiredView(source, R.id.iv_collect_or_remove, "field 'iv_collect_or_remove'");
    target.iv_collect_or_remove = (ImageView) finder.castView(view, R.id.iv_collect_or_remove, "field 'iv_collect_or_remove'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.tv_e_book_mulu, "field 'tv_e_book_mulu'");
    target.tv_e_book_mulu = (TextView) finder.castView(view, R.id.tv_e_book_mulu, "field 'tv_e_book_mulu'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // v_bottom_line is typed as plain View, so the found view is assigned directly without
    // castView and only the presence check applies.
    view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
    target.v_bottom_line = view;
    view = finder.findRequiredView(source, R.id.ll_review, "field 'll_review'");
    target.ll_review = (FrameLayout) finder.castView(view, R.id.ll_review, "field 'll_review'");
    view = finder.findRequiredView(source, R.id.tv_review, "field 'tv_review'");
    target.tv_review = (TextView) finder.castView(view, R.id.tv_review, "field 'tv_review'");
    view = finder.findRequiredView(source, R.id.fl_upload, "field 'fl_upload'");
    target.fl_upload = (FrameLayout) finder.castView(view, R.id.fl_upload, "field 'fl_upload'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tv_upload'");
    target.tv_upload = (TextView) finder.castView(view, R.id.tv_upload, "field 'tv_upload'");
    // upload_red is also a plain View and is assigned without a type check.
    view = finder.findRequiredView(source, R.id.upload_red, "field 'upload_red'");
    target.upload_red = view;
    view = finder.findRequiredView(source, R.id.ll_color_option, "field 'll_color_option'");
    target.ll_color_option = (LinearLayout) finder.castView(view, R.id.ll_color_option, "field 'll_color_option'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
    target.image_close = (ImageView) finder.castView(view, R.id.image_close, "field 'image_close'");
    view = finder.findRequiredView(source, R.id.gridview_color, "field 'gridview_color'");
    target.gridview_color = (MyGridView) finder.castView(view, R.id.gridview_color, "field 'gridview_color'");
  }

  /**
   * Clears all 30 fields bound above so the activity no longer references the views; a field added
   * to bind needs a matching line here, or its view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.sdv_hint_slide_right = null;
    target.viewpager = null;
    target.content_view = null;
    target.tv_timer = null;
    target.ll_collect = null;
    target.ll_review_my_pass = null;
    target.tv_review_my_pass = null;
    target.pb_review_my_pass = null;
    target.ll_finish = null;
    target.iv_finish = null;
    target.iv_single_success = null;
    target.tv_pause = null;
    target.practice_num = null;
    target.testing_bottom = null;
    target.tv_collect = null;
    target.tv_finish_or_scantron = null;
    target.iv_collect_or_remove = null;
    target.toolbar_title = null;
    target.tv_e_book_mulu = null;
    target.ll_bottom = null;
    target.v_bottom_line = null;
    target.ll_review = null;
    target.tv_review = null;
    target.fl_upload = null;
    target.tv_upload = null;
    target.upload_red = null;
    target.ll_color_option = null;
    target.image_close = null;
    target.gridview_color = null;
  }
}
