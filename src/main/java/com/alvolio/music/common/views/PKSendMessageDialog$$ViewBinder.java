/*
 * Butter Knife binder for PKSendMessageDialog. bind looks up eight views by id in the source,
 * casts each to its declared widget type and stores it in the matching field of the target. unbind
 * nulls those same fields. Every id here must exist in the inflated layout, and each cast must
 * agree with its field's type.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PKSendMessageDialog$$ViewBinder<T extends com.alvolio.music.common.views.PKSendMessageDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes each lookup mandatory. The quoted field description is what Butter
   * Knife puts in the error it raises when the id is missing, and castView uses it the same way
   * for a wrong view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete_num_tv, "field 'complete_num_tv'");
    target.complete_num_tv = (TextView) finder.castView(view, R.id.complete_num_tv, "field 'complete_num_tv'");
    view = finder.findRequiredView(source, R.id.max_num_tv, "field 'max_num_tv'");
    target.max_num_tv = (TextView) finder.castView(view, R.id.max_num_tv, "field 'max_num_tv'");
    view = finder.findRequiredView(source, R.id.used_time_tv, "field 'used_time_tv'");
    target.used_time_tv = (TextView) finder.castView(view, R.id.used_time_tv, "field 'used_time_tv'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.message_ed, "field 'message_ed'");
    target.message_ed = (EditText) finder.castView(view, R.id.message_ed, "field 'message_ed'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.billboard_LLL, "field 'billboard_LLL'");
    target.billboard_LLL = (LinearLayout) finder.castView(view, R.id.billboard_LLL, "field 'billboard_LLL'");
  }

  /**
   * Clearing the fields drops the dialog's references to its views, so they are not held after the
   * view is gone; any later use of a field then sees null.
   */
  @Override public void unbind(T target) {
    target.complete_num_tv = null;
    target.max_num_tv = null;
    target.used_time_tv = null;
    target.text_title = null;
    target.message_ed = null;
    target.tv_confirm = null;
    target.tv_cancel = null;
    target.billboard_LLL = null;
  }
}
