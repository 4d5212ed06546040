/*
 * Finds the app bar and the add-new-friend row of PKInviteFriendActivity by id, casts them and
 * stores them in the activity's fields; unbind nulls both.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PKInviteFriendActivity$$ViewBinder<T extends PKInviteFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a missing id or a wrong view type fails with the given field
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rl_add_new_friend, "field 'rl_add_new_friend'");
    target.rl_add_new_friend = (RelativeLayout) finder.castView(view, R.id.rl_add_new_friend, "field 'rl_add_new_friend'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.rl_add_new_friend = null;
  }
}
