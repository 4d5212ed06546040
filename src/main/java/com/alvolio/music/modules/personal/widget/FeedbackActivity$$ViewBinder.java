/*
 * Binds the five views of a FeedbackActivity by id through the ButterKnife Finder. These are the
 * app bar, the input field, the character counter, the submit button and the version label. Each
 * lookup is required and cast to the field's declared type, so a missing id or wrong widget type
 * fails during binding. unbind sets all five references back to null.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class FeedbackActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.FeedbackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_done, "field 'tv_done'");
    target.tv_done = finder.castView(view, R.id.tv_done, "field 'tv_done'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.et_content = null;
    target.tv_count = null;
    target.tv_done = null;
    target.tv_version = null;
  }
}
