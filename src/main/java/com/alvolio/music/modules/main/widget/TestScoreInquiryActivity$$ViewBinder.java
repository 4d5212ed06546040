/*
 * Assigns the score ListView of TestScoreInquiryActivity and its empty-state TextView through
 * ButterKnife.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * Binds the score list and its empty view for TestScoreInquiryActivity; both views are required.
 */
public class TestScoreInquiryActivity$$ViewBinder<T extends com.alvolio.music.modules.main.widget.TestScoreInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_score, "field 'lv_score'");
    // castView converts the found view to the field's declared type, so a view of any other type
    // fails at bind time.
    target.lv_score = finder.castView(view, R.id.lv_score, "field 'lv_score'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Drops both view references; bind must run again before the activity can use them.
   */
  @Override public void unbind(T target) {
    target.lv_score = null;
    target.tv_empty = null;
  }
}
