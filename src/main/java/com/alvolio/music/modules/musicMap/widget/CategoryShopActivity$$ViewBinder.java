/*
 * Binds the view fields of CategoryShopActivity to the views of its layout: the recycler, city and
 * title text, the three tab containers and their bar, and each tab's label and arrow icon. bind
 * looks up each id in source and stores the cast view in the target's field. unbind clears the
 * same fields.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

/**
 * The ButterKnife binder for CategoryShopActivity; the type bound lets bind and unbind assign the
 * activity's package-private view fields directly.
 */
public class CategoryShopActivity$$ViewBinder<T extends com.alvolio.music.modules.musicMap.widget.CategoryShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is cast and stored before the next id
    // is looked up.
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from source, so
    // a layout without any of these ids cannot bind. castView fails the same way when the view is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.recyclerView_shop, "field 'recyclerView_shop'");
    target.recyclerView_shop = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_shop, "field 'recyclerView_shop'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'text_city'");
    target.text_city = (TextView) finder.castView(view, R.id.text_city, "field 'text_city'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.ll_around_up, "field 'll_around_up'");
    target.ll_around_up = (LinearLayout) finder.castView(view, R.id.ll_around_up, "field 'll_around_up'");
    view = finder.findRequiredView(source, R.id.ll_sort_up, "field 'll_sort_up'");
    target.ll_sort_up = (LinearLayout) finder.castView(view, R.id.ll_sort_up, "field 'll_sort_up'");
    view = finder.findRequiredView(source, R.id.ll_filter_child_up, "field 'll_filter_child_up'");
    // ll_filter_child_up is the tappable filter tab. ll_filter_up is the container the three
    // popups anchor below, so both must exist in the layout.
    target.ll_filter_child_up = (LinearLayout) finder.castView(view, R.id.ll_filter_child_up, "field 'll_filter_child_up'");
    view = finder.findRequiredView(source, R.id.ll_filter_up, "field 'll_filter_up'");
    target.ll_filter_up = (LinearLayout) finder.castView(view, R.id.ll_filter_up, "field 'll_filter_up'");
    view = finder.findRequiredView(source, R.id.text_around, "field 'text_around'");
    target.text_around = (TextView) finder.castView(view, R.id.text_around, "field 'text_around'");
    view = finder.findRequiredView(source, R.id.image_around, "field 'image_around'");
    target.image_around = (ImageView) finder.castView(view, R.id.image_around, "field 'image_around'");
    view = finder.findRequiredView(source, R.id.text_sort, "field 'text_sort'");
    target.text_sort = (TextView) finder.castView(view, R.id.text_sort, "field 'text_sort'");
    view = finder.findRequiredView(source, R.id.image_sort, "field 'image_sort'");
    target.image_sort = (ImageView) finder.castView(view, R.id.image_sort, "field 'image_sort'");
    view = finder.findRequiredView(source, R.id.text_filter, "field 'text_filter'");
    target.text_filter = (TextView) finder.castView(view, R.id.text_filter, "field 'text_filter'");
    view = finder.findRequiredView(source, R.id.clear_editText, "field 'clear_editText'");
    // clear_editText is bound as a plain TextView; the activity uses it only as a click target
    // that opens the search screen.
    target.clear_editText = (TextView) finder.castView(view, R.id.clear_editText, "field 'clear_editText'");
    view = finder.findRequiredView(source, R.id.image_filter, "field 'image_filter'");
    target.image_filter = (ImageView) finder.castView(view, R.id.image_filter, "field 'image_filter'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the activity holds no views once unbind has run.
    target.recyclerView_shop = null;
    target.text_city = null;
    target.toolbar_title = null;
    target.ll_around_up = null;
    target.ll_sort_up = null;
    target.ll_filter_child_up = null;
    target.ll_filter_up = null;
    target.text_around = null;
    target.image_around = null;
    target.text_sort = null;
    target.image_sort = null;
    target.text_filter = null;
    target.clear_editText = null;
    target.image_filter = null;
  }
}
