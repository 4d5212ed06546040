/*
 * Looks up the activity's required views in source and assigns them to its fields, with castView
 * converting each view to the field's type. The delete-friend view gets no field, only a
 * debouncing click listener that forwards the tapped view to target.click. unbind nulls the three
 * bound fields.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class FriendMoreSettingActivity$$ViewBinder<T extends FriendMoreSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
    target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    // This view is looked up only to attach the listener, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.tv_delete_friend, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.et_modify = null;
    target.tv_ensure = null;
  }
}
