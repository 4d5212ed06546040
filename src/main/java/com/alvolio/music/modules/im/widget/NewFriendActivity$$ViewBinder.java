/*
 * Binds NewFriendActivity's five view fields from a layout source and releases them again. bind
 * looks each id up through the finder and casts the view to the field's type. ButterKnife's
 * findRequiredView fails if the id is absent, so every one of these views must exist in the
 * layout. unbind nulls the same five fields so the activity stops holding its views.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class NewFriendActivity$$ViewBinder<T extends NewFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair reuses the local view. The quoted description is the text ButterKnife puts in its
   * error when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    target.recyclerView_add_friend = finder.castView(view, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.iv_show_dialog, "field 'iv_show_dialog'");
    target.iv_show_dialog = finder.castView(view, R.id.iv_show_dialog, "field 'iv_show_dialog'");
    view = finder.findRequiredView(source, R.id.sdv_add_friend, "field 'sdv_add_friend'");
    target.sdv_add_friend = finder.castView(view, R.id.sdv_add_friend, "field 'sdv_add_friend'");
  }

  /**
   * Clears exactly the fields that bind assigned, and nothing else.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.recyclerView_add_friend = null;
    target.search = null;
    target.iv_show_dialog = null;
    target.sdv_add_friend = null;
  }
}
