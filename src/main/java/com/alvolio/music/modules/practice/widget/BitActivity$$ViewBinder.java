/*
 * Binds the seven views of BitActivity's layout to its fields by resource id and releases them
 * again. bind looks each view up as required, so an id missing from the layout fails at that point
 * with the field name in the message, and then casts the view to the field's declared type. unbind
 * sets every one of those fields back to null, so the activity stops holding references to the
 * views.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class BitActivity$$ViewBinder<T extends BitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup-and-cast pair writes straight into the package-visible field of the same name on
   * the target activity.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.iv_anim, "field 'iv_anim'");
    target.iv_anim = finder.castView(view, R.id.iv_anim, "field 'iv_anim'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.iv_anim_long, "field 'iv_anim_long'");
    target.iv_anim_long = finder.castView(view, R.id.iv_anim_long, "field 'iv_anim_long'");
    view = finder.findRequiredView(source, R.id.iv_center, "field 'iv_center'");
    target.iv_center = finder.castView(view, R.id.iv_center, "field 'iv_center'");
    view = finder.findRequiredView(source, R.id.rl_points, "field 'rl_points'");
    target.rl_points = finder.castView(view, R.id.rl_points, "field 'rl_points'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
  }

  /**
   * Clears exactly the seven fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.rl_content = null;
    target.iv_anim = null;
    target.iv_click = null;
    target.iv_anim_long = null;
    target.iv_center = null;
    target.rl_points = null;
    target.iv_background = null;
  }
}
