/*
 * Copies four views of a SearchFriendActivity into its fields and clears them again. bind finds
 * each view in the source by resource id with findRequiredView, then casts it to the field's type
 * through castView, passing a field description for error messages. unbind nulls the same four
 * fields so the activity stops holding its views.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class SearchFriendActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.SearchFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    target.rel_tool_bar = (RelativeLayout) finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (SearchView) finder.castView(view, R.id.search, "field 'search'");
    // The list's id and field are recyclerView_add_friend, unlike the discussion screen's
    // recyclerView.
    view = (View) finder.findRequiredView(source, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
    target.recyclerView_add_friend = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_add_friend, "field 'recyclerView_add_friend'");
  }

  @Override public void unbind(T target) {
    target.al_main = null;
    target.rel_tool_bar = null;
    target.search = null;
    target.recyclerView_add_friend = null;
  }
}
