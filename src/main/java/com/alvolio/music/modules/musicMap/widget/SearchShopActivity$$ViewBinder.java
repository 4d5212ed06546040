/*
 * Wires a SearchShopActivity's search field, result and history lists, city and search containers,
 * city label and clear-history label to the views with matching ids in the given source. Each view
 * is cast to its field's type. unbind nulls the same eight fields so the activity no longer
 * references the views.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.ClearEditText;

/**
 * The type bound limits binding to SearchShopActivity or its subclasses, whose package-visible
 * fields it assigns directly.
 */
public class SearchShopActivity$$ViewBinder<T extends SearchShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing, and each cast throws if the view has another type;
    // the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.clear_editText, "field 'clear_editText'");
    target.clear_editText = (ClearEditText) finder.castView(view, R.id.clear_editText, "field 'clear_editText'");
    view = finder.findRequiredView(source, R.id.recyclerView_shop, "field 'recyclerView_shop'");
    target.recyclerView_shop = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_shop, "field 'recyclerView_shop'");
    view = finder.findRequiredView(source, R.id.recyclerView_shop_his, "field 'recyclerView_shop_his'");
    target.recyclerView_shop_his = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_shop_his, "field 'recyclerView_shop_his'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'll_city'");
    target.ll_city = (LinearLayout) finder.castView(view, R.id.ll_city, "field 'll_city'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_search_his, "field 'll_search_his'");
    target.ll_search_his = (LinearLayout) finder.castView(view, R.id.ll_search_his, "field 'll_search_his'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'text_city'");
    target.text_city = (TextView) finder.castView(view, R.id.text_city, "field 'text_city'");
    view = finder.findRequiredView(source, R.id.text_clear_his, "field 'text_clear_his'");
    target.text_clear_his = (TextView) finder.castView(view, R.id.text_clear_his, "field 'text_clear_his'");
  }

  @Override
  public void unbind(T target) {
    target.clear_editText = null;
    target.recyclerView_shop = null;
    target.recyclerView_shop_his = null;
    target.ll_city = null;
    target.ll_search = null;
    target.ll_search_his = null;
    target.text_city = null;
    target.text_clear_his = null;
  }
}
