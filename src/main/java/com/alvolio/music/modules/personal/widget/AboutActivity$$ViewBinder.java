/*
 * ButterKnife binder for AboutActivity. bind looks up the three views the activity marks with
 * @Bind, checks each one against its field's type and assigns it. unbind sets the same fields back
 * to null, so the activity's code can use them only between the two calls.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id is missing from the layout or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.share_btn, "field 'share_btn'");
    target.share_btn = finder.castView(view, R.id.share_btn, "field 'share_btn'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to the views after
    // unbinding.
    target.al_main = null;
    target.tv_version = null;
    target.share_btn = null;
  }
}
