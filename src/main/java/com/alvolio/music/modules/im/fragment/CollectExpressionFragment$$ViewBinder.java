/*
 * Looks up the three required views in the given source by resource id, casts each one to its
 * field type and assigns it onto the fragment. Unbinding clears those same fields, so the fragment
 * stops holding the views.
 */
package com.alvolio.music.modules.im.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CirclePageIndicator;

public class CollectExpressionFragment$$ViewBinder<T extends CollectExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager_static_face, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager_static_face, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.page_indicator, "field 'page_indicator'");
    target.page_indicator = (CirclePageIndicator) finder.castView(view, R.id.page_indicator, "field 'page_indicator'");
    view = (View) finder.findRequiredView(source, R.id.text_no_collection, "field 'text_no_collection'");
    target.text_no_collection = (TextView) finder.castView(view, R.id.text_no_collection, "field 'text_no_collection'");
  }

  /**
   * This must null every field that bind sets; a field left out here would keep its view
   * referenced after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.page_indicator = null;
    target.text_no_collection = null;
  }
}
