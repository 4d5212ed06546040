/*
 * Connects the end-of-game screen's views to its fields and click handler. bind looks up each
 * required view id in source, casts it to the field's type and stores it on the target. It also
 * gives each of the four clickable views a debounced listener, and all four forward to
 * viewOnClick. unbind nulls the same fourteen fields. bind must run before the target reads any of
 * them.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class PanioMasterEndActivity$$ViewBinder<T extends PanioMasterEndActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root searched for each id, and target is the activity whose package-private
   * fields get filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description rather than returning null, so binding
    // stops at the first id missing from the layout.
    view = finder.findRequiredView(source, R.id.lin_panio_master_end, "field 'parent'");
    target.parent = finder.castView(view, R.id.lin_panio_master_end, "field 'parent'");
    view = finder.findRequiredView(source, R.id.img_paino_master_end_back, "field 'img_paino_master_end_back' and method 'viewOnClick'");
    // There is no castView here because the field is declared as a plain View.
    target.img_paino_master_end_back = view;
    // Each listener passes the clicked view to viewOnClick, which switches on its id. The
    // debouncing base class ignores further clicks until the main thread has finished its current
    // pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_panio_master_end_name, "field 'tv_panio_master_end_name'");
    target.tv_panio_master_end_name = finder.castView(view, R.id.tv_panio_master_end_name, "field 'tv_panio_master_end_name'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_end_topscore, "field 'tv_panio_master_end_topscore'");
    target.tv_panio_master_end_topscore = finder.castView(view, R.id.tv_panio_master_end_topscore, "field 'tv_panio_master_end_topscore'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_end_curscore, "field 'tv_panio_master_end_curscore'");
    target.tv_panio_master_end_curscore = finder.castView(view, R.id.tv_panio_master_end_curscore, "field 'tv_panio_master_end_curscore'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_end_rank, "field 'tv_panio_master_end_rank'");
    target.tv_panio_master_end_rank = finder.castView(view, R.id.tv_panio_master_end_rank, "field 'tv_panio_master_end_rank'");
    view = finder.findRequiredView(source, R.id.img_panio_master_end_bill, "field 'img_panio_master_end_bill' and method 'viewOnClick'");
    // The listener below goes on view, the same object that was just cast into the field.
    target.img_panio_master_end_bill = finder.castView(view, R.id.img_panio_master_end_bill, "field 'img_panio_master_end_bill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_panio_master_end_share, "field 'img_panio_master_end_share' and method 'viewOnClick'");
    target.img_panio_master_end_share = finder.castView(view, R.id.img_panio_master_end_share, "field 'img_panio_master_end_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_panio_master_play_again, "field 'img_panio_master_play_again' and method 'viewOnClick'");
    target.img_panio_master_play_again = finder.castView(view, R.id.img_panio_master_play_again, "field 'img_panio_master_play_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_panio_master_tili, "field 'tv_panio_master_tili'");
    target.tv_panio_master_tili = finder.castView(view, R.id.tv_panio_master_tili, "field 'tv_panio_master_tili'");
    view = finder.findRequiredView(source, R.id.tv_panio_master_tili_anim, "field 'tv_panio_master_tili_anim'");
    target.tv_panio_master_tili_anim = finder.castView(view, R.id.tv_panio_master_tili_anim, "field 'tv_panio_master_tili_anim'");
    // The field name and the view id differ here. The description string names the field so a
    // failure points at it.
    view = finder.findRequiredView(source, R.id.lin_tili_anim, "field 'll_animation'");
    target.ll_animation = finder.castView(view, R.id.lin_tili_anim, "field 'll_animation'");
    view = finder.findRequiredView(source, R.id.ll_panio_master_end_hasscore, "field 'll_panio_master_end_hasscore'");
    target.ll_panio_master_end_hasscore = finder.castView(view, R.id.ll_panio_master_end_hasscore, "field 'll_panio_master_end_hasscore'");
    view = finder.findRequiredView(source, R.id.ll_panio_master_end_noscore, "field 'll_panio_master_end_noscore'");
    target.ll_panio_master_end_noscore = finder.castView(view, R.id.ll_panio_master_end_noscore, "field 'll_panio_master_end_noscore'");
  }

  /**
   * Nulls every field that bind set. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.img_paino_master_end_back = null;
    target.tv_panio_master_end_name = null;
    target.tv_panio_master_end_topscore = null;
    target.tv_panio_master_end_curscore = null;
    target.tv_panio_master_end_rank = null;
    target.img_panio_master_end_bill = null;
    target.img_panio_master_end_share = null;
    target.img_panio_master_play_again = null;
    target.tv_panio_master_tili = null;
    target.tv_panio_master_tili_anim = null;
    target.ll_animation = null;
    target.ll_panio_master_end_hasscore = null;
    target.ll_panio_master_end_noscore = null;
  }
}
