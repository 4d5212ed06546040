/*
 * Connects the bill screen's layout views to PanioMasterBillActivity's fields, and wires its back
 * and share buttons to viewOnClick. bind looks up each id in the source and assigns it, casting
 * where the field's type is narrower than View. unbind nulls the same fields so the activity drops
 * its view references.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

public class PanioMasterBillActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PanioMasterBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lin_panio_master_bill, "field 'parent'");
    target.parent = finder.castView(view, R.id.lin_panio_master_bill, "field 'parent'");
    view = finder.findRequiredView(source, R.id.img_paino_master_bill_back, "field 'billBack' and method 'viewOnClick'");
    target.billBack = view;
    // Both buttons share viewOnClick, which tells them apart by view id. The debouncing listener
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_panio_master_bill_name, "field 'tv_panio_master_bill_name'");
    target.tv_panio_master_bill_name = finder.castView(view, R.id.tv_panio_master_bill_name, "field 'tv_panio_master_bill_name'");
    view = finder.findRequiredView(source, R.id.img_paino_master_bill_share, "field 'billShare' and method 'viewOnClick'");
    target.billShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_panio_master_bill_myhead, "field 'myHead'");
    target.myHead = finder.castView(view, R.id.image_panio_master_bill_myhead, "field 'myHead'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_bill_myname, "field 'myName'");
    target.myName = finder.castView(view, R.id.tv_panio_master_bill_myname, "field 'myName'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_bill_myschool, "field 'mySchool'");
    target.mySchool = finder.castView(view, R.id.tv_panio_master_bill_myschool, "field 'mySchool'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_bill_myrank, "field 'myRank'");
    target.myRank = finder.castView(view, R.id.tv_panio_master_bill_myrank, "field 'myRank'");
    view = finder.findRequiredView(source, R.id.recyclerView_panio_master_bill, "field 'billRecyclerView'");
    target.billRecyclerView = finder.castView(view, R.id.recyclerView_panio_master_bill, "field 'billRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. After this the activity's view fields are null and must
    // not be read.
    target.parent = null;
    target.billBack = null;
    target.tv_panio_master_bill_name = null;
    target.billShare = null;
    target.myHead = null;
    target.myName = null;
    target.mySchool = null;
    target.myRank = null;
    target.billRecyclerView = null;
  }
}
