/*
 * Looks up the map view by its id, stores it in the activity's map_detail field, and sets that
 * field back to null on unbind.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.alvolio.music.R;

public class ShopDetailMapActivity$$ViewBinder<T extends com.alvolio.music.modules.musicMap.widget.ShopDetailMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no such id.
    view = finder.findRequiredView(source, R.id.map_detail, "field 'map_detail'");
    target.map_detail = finder.castView(view, R.id.map_detail, "field 'map_detail'");
  }

  @Override public void unbind(T target) {
    target.map_detail = null;
  }
}
