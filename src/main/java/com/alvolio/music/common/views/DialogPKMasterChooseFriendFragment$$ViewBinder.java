/*
 * Connects DialogPKMasterChooseFriendFragment to its layout: bind finds each of the four required
 * views by id in source and casts it into the matching field, with no click listeners here since
 * the fragment attaches its own in initEvent; unbind clears all four fields.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogPKMasterChooseFriendFragment$$ViewBinder<T extends DialogPKMasterChooseFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_confirm = finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
    // image_invite_friend is cast to the field's LinearLayout type, so the view with that id must
    // be a LinearLayout.
    view = finder.findRequiredView(source, R.id.image_invite_friend, "field 'image_invite_friend'");
    target.image_invite_friend = finder.castView(view, R.id.image_invite_friend, "field 'image_invite_friend'");
    view = finder.findRequiredView(source, R.id.image_match_friend, "field 'image_match_friend'");
    target.image_match_friend = finder.castView(view, R.id.image_match_friend, "field 'image_match_friend'");
    view = finder.findRequiredView(source, R.id.tv_pk_master_power_need, "field 'tv_pk_master_power_need'");
    target.tv_pk_master_power_need = finder.castView(view, R.id.tv_pk_master_power_need, "field 'tv_pk_master_power_need'");
  }

  @Override
  public void unbind(T target) {
    target.tv_confirm = null;
    target.image_invite_friend = null;
    target.image_match_friend = null;
    target.tv_pk_master_power_need = null;
  }
}
