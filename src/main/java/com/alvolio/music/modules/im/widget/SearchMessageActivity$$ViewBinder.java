/*
 * Copies three views of a SearchMessageActivity into its fields by resource id with
 * findRequiredView and castView. unbind nulls them again; this screen has no toolbar
 * RelativeLayout field.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

// Generated code from Butter Knife. Do not modify!
public class SearchMessageActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.SearchMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
    view = (View) finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (SearchView) finder.castView(view, R.id.search, "field 'search'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Must clear every field that bind sets, so that the activity releases its views.
   */
  @Override public void unbind(T target) {
    target.al_main = null;
    target.search = null;
    target.recyclerView = null;
  }
}
