/*
 * Looks up the pager and its page indicator by id in source and casts each to its field's type;
 * unbind nulls both fields. A missing id or a wrong view type makes bind fail and name the quoted
 * field.
 */
package com.alvolio.music.modules.im.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class StaticFaceFragment$$ViewBinder<T extends StaticFaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_pager_static_face, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_static_face, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'page_indicator'");
    target.page_indicator = finder.castView(view, R.id.page_indicator, "field 'page_indicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.page_indicator = null;
  }
}
