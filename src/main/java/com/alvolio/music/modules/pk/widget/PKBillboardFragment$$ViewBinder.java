/*
 * Looks up the five views PKBillboardFragment uses by their ids in the given source, casts each to
 * its field's type and stores it in the fragment; unbind sets the same five fields back to null.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class PKBillboardFragment$$ViewBinder<T extends PKBillboardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id, or a view of the wrong type, fails with the field
   * description passed alongside it, so the layout must contain all five ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    target.recyclerView_pk = (EasyRecyclerView) finder.castView(view, R.id.recyclerView_pk, "field 'recyclerView_pk'");
    view = finder.findRequiredView(source, R.id.nodata_RL, "field 'nodata_RL'");
    target.nodata_RL = (RelativeLayout) finder.castView(view, R.id.nodata_RL, "field 'nodata_RL'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'no_data_tv'");
    target.no_data_tv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'no_data_tv'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tv_room'");
    target.tv_room = (TextView) finder.castView(view, R.id.tv_room, "field 'tv_room'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'tv_region'");
    target.tv_region = (TextView) finder.castView(view, R.id.tv_region, "field 'tv_region'");
  }

  /**
   * Clears every bound field so the fragment no longer refers to its views once they are torn
   * down.
   */
  @Override public void unbind(T target) {
    target.recyclerView_pk = null;
    target.nodata_RL = null;
    target.no_data_tv = null;
    target.tv_room = null;
    target.tv_region = null;
  }
}
