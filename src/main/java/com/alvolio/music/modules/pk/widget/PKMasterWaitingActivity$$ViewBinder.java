/*
 * Connects the three views of PKMasterWaitingActivity's layout to its fields through ButterKnife:
 * bind looks up each id as required and casts it to the field's type, and unbind clears the same
 * fields.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PKMasterWaitingActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PKMasterWaitingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the id, so a missing
    // view stops binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.tv_waiting, "field 'tv_waiting'");
    target.tv_waiting = (TextView) finder.castView(view, R.id.tv_waiting, "field 'tv_waiting'");
    view = (View) finder.findRequiredView(source, R.id.tv_friend_name, "field 'tv_friend_name'");
    target.tv_friend_name = (TextView) finder.castView(view, R.id.tv_friend_name, "field 'tv_friend_name'");
  }

  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.tv_waiting = null;
    target.tv_friend_name = null;
  }
}
