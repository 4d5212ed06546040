/*
 * Connects the five view fields of AddFriendActivity to views in its inflated layout and
 * disconnects them again. bind resolves each resource id through the ButterKnife Finder, casts the
 * view to the field's declared type and assigns it to the target. unbind nulls the same five
 * fields. bind can therefore only succeed once the layout is set, and these ids and types must
 * stay in step with the @Bind fields in the activity.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class AddFriendActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails on a missing id instead of leaving the field
   * null, and the quoted field name identifies the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = (RelativeLayout) finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = finder.findRequiredView(source, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    target.recyclerView_add_friend = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (SearchView) finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
  }

  /**
   * Drops the activity's references to the bound views, so it no longer holds them after teardown.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.rel_tool_bar = null;
    target.recyclerView_add_friend = null;
    target.search = null;
    target.toolbar_title = null;
  }
}
