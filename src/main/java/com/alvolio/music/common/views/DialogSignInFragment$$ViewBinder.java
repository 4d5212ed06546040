/*
 * Copies the views of a sign-in dialog's layout into the matching package-visible fields of
 * DialogSignInFragment, and later clears those fields again. bind walks a fixed list of view IDs.
 * For each one it asks the ButterKnife finder for the view inside source, then casts it to the
 * field's declared type. unbind sets the same 44 fields back to null, in the same order. The
 * fragment's code reaches these views only through the fields, so it may use them only after bind
 * has run and before unbind has run.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * The type parameter lets this binder fill the fields of DialogSignInFragment or of any subclass
 * of it, because every assignment goes through a T that is at least a DialogSignInFragment.
 * ButterKnife pairs a class with its binder by the "$$ViewBinder" suffix on the class name, so
 * renaming either class breaks the pairing.
 */
public class DialogSignInFragment$$ViewBinder<T extends DialogSignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch local is reused for every lookup; each lookup replaces it before the next cast
    // reads it.
    View view;
    // The top-level views come first: the header image, the close button and the outer panel. If
    // the layout lacks R.id.image_chicken, the whole bind stops here and no field is assigned.
    view = finder.findRequiredView(source, R.id.image_chicken, "field 'image_chicken'");
    target.image_chicken = (ImageView) finder.castView(view, R.id.image_chicken, "field 'image_chicken'");
    view = finder.findRequiredView(source, R.id.img_sign_in_close, "field 'img_sign_in_close'");
    target.img_sign_in_close = (ImageView) finder.castView(view, R.id.img_sign_in_close, "field 'img_sign_in_close'");
    view = finder.findRequiredView(source, R.id.rl_sign_in_frame, "field 'rl_sign_in_frame'");
    target.rl_sign_in_frame = (RelativeLayout) finder.castView(view, R.id.rl_sign_in_frame, "field 'rl_sign_in_frame'");
    // From here the views repeat as seven groups of five, one group per day: frame, effect image,
    // gold image, signed image and reward text. The numeric suffix 1 to 7 is the same in the ID
    // and in the field name. The fragment later gathers these into index-ordered lists, so the
    // day-n views end up at index n-1.
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_1, "field 'rl_day_sign_in_frame_1'");
    target.rl_day_sign_in_frame_1 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_1, "field 'rl_day_sign_in_frame_1'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_1, "field 'img_sign_in_effect_1'");
    target.img_sign_in_effect_1 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_1, "field 'img_sign_in_effect_1'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_1, "field 'img_sign_in_gold_1'");
    target.img_sign_in_gold_1 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_1, "field 'img_sign_in_gold_1'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_1, "field 'img_sign_day_signed_1'");
    target.img_sign_day_signed_1 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_1, "field 'img_sign_day_signed_1'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_1, "field 'tv_sign_in_reward_1'");
    target.tv_sign_in_reward_1 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_1, "field 'tv_sign_in_reward_1'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_2, "field 'rl_day_sign_in_frame_2'");
    target.rl_day_sign_in_frame_2 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_2, "field 'rl_day_sign_in_frame_2'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_2, "field 'img_sign_in_effect_2'");
    target.img_sign_in_effect_2 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_2, "field 'img_sign_in_effect_2'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_2, "field 'img_sign_in_gold_2'");
    target.img_sign_in_gold_2 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_2, "field 'img_sign_in_gold_2'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_2, "field 'img_sign_day_signed_2'");
    target.img_sign_day_signed_2 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_2, "field 'img_sign_day_signed_2'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_2, "field 'tv_sign_in_reward_2'");
    target.tv_sign_in_reward_2 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_2, "field 'tv_sign_in_reward_2'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_3, "field 'rl_day_sign_in_frame_3'");
    target.rl_day_sign_in_frame_3 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_3, "field 'rl_day_sign_in_frame_3'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_3, "field 'img_sign_in_effect_3'");
    target.img_sign_in_effect_3 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_3, "field 'img_sign_in_effect_3'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_3, "field 'img_sign_in_gold_3'");
    target.img_sign_in_gold_3 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_3, "field 'img_sign_in_gold_3'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_3, "field 'img_sign_day_signed_3'");
    target.img_sign_day_signed_3 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_3, "field 'img_sign_day_signed_3'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_3, "field 'tv_sign_in_reward_3'");
    target.tv_sign_in_reward_3 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_3, "field 'tv_sign_in_reward_3'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_4, "field 'rl_day_sign_in_frame_4'");
    target.rl_day_sign_in_frame_4 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_4, "field 'rl_day_sign_in_frame_4'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_4, "field 'img_sign_in_effect_4'");
    target.img_sign_in_effect_4 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_4, "field 'img_sign_in_effect_4'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_4, "field 'img_sign_in_gold_4'");
    target.img_sign_in_gold_4 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_4, "field 'img_sign_in_gold_4'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_4, "field 'img_sign_day_signed_4'");
    target.img_sign_day_signed_4 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_4, "field 'img_sign_day_signed_4'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_4, "field 'tv_sign_in_reward_4'");
    target.tv_sign_in_reward_4 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_4, "field 'tv_sign_in_reward_4'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_5, "field 'rl_day_sign_in_frame_5'");
    target.rl_day_sign_in_frame_5 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_5, "field 'rl_day_sign_in_frame_5'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_5, "field 'img_sign_in_effect_5'");
    target.img_sign_in_effect_5 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_5, "field 'img_sign_in_effect_5'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_5, "field 'img_sign_in_gold_5'");
    target.img_sign_in_gold_5 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_5, "field 'img_sign_in_gold_5'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_5, "field 'img_sign_day_signed_5'");
    target.img_sign_day_signed_5 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_5, "field 'img_sign_day_signed_5'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_5, "field 'tv_sign_in_reward_5'");
    target.tv_sign_in_reward_5 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_5, "field 'tv_sign_in_reward_5'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_6, "field 'rl_day_sign_in_frame_6'");
    target.rl_day_sign_in_frame_6 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_6, "field 'rl_day_sign_in_frame_6'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_6, "field 'img_sign_in_effect_6'");
    target.img_sign_in_effect_6 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_6, "field 'img_sign_in_effect_6'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_6, "field 'img_sign_in_gold_6'");
    target.img_sign_in_gold_6 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_6, "field 'img_sign_in_gold_6'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_6, "field 'img_sign_day_signed_6'");
    target.img_sign_day_signed_6 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_6, "field 'img_sign_day_signed_6'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_6, "field 'tv_sign_in_reward_6'");
    target.tv_sign_in_reward_6 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_6, "field 'tv_sign_in_reward_6'");
    view = finder.findRequiredView(source, R.id.rl_day_sign_in_frame_7, "field 'rl_day_sign_in_frame_7'");
    target.rl_day_sign_in_frame_7 = (RelativeLayout) finder.castView(view, R.id.rl_day_sign_in_frame_7, "field 'rl_day_sign_in_frame_7'");
    view = finder.findRequiredView(source, R.id.img_sign_in_effect_7, "field 'img_sign_in_effect_7'");
    target.img_sign_in_effect_7 = (ImageView) finder.castView(view, R.id.img_sign_in_effect_7, "field 'img_sign_in_effect_7'");
    view = finder.findRequiredView(source, R.id.img_sign_in_gold_7, "field 'img_sign_in_gold_7'");
    target.img_sign_in_gold_7 = (ImageView) finder.castView(view, R.id.img_sign_in_gold_7, "field 'img_sign_in_gold_7'");
    view = finder.findRequiredView(source, R.id.img_sign_day_signed_7, "field 'img_sign_day_signed_7'");
    target.img_sign_day_signed_7 = (ImageView) finder.castView(view, R.id.img_sign_day_signed_7, "field 'img_sign_day_signed_7'");
    view = finder.findRequiredView(source, R.id.tv_sign_in_reward_7, "field 'tv_sign_in_reward_7'");
    target.tv_sign_in_reward_7 = (TextView) finder.castView(view, R.id.tv_sign_in_reward_7, "field 'tv_sign_in_reward_7'");
    // After the seven day groups come the three views for the last cell: its frame, the rotating
    // ring image and the box image. The layout must declare the frame as a FrameLayout, because
    // the cast is to that type.
    view = finder.findRequiredView(source, R.id.fl_full_sign_in_frame, "field 'fl_full_sign_in_frame'");
    target.fl_full_sign_in_frame = (FrameLayout) finder.castView(view, R.id.fl_full_sign_in_frame, "field 'fl_full_sign_in_frame'");
    view = finder.findRequiredView(source, R.id.img_full_sign_in_roate, "field 'img_full_sign_in_roate'");
    target.img_full_sign_in_roate = (ImageView) finder.castView(view, R.id.img_full_sign_in_roate, "field 'img_full_sign_in_roate'");
    view = finder.findRequiredView(source, R.id.img_sign_in_box, "field 'img_sign_in_box'");
    target.img_sign_in_box = (ImageView) finder.castView(view, R.id.img_sign_in_box, "field 'img_sign_in_box'");
    // The main action button and the success overlay are bound last. The overlay is a
    // RelativeLayout that holds a text view.
    view = finder.findRequiredView(source, R.id.text_sign, "field 'text_sign'");
    target.text_sign = (TextView) finder.castView(view, R.id.text_sign, "field 'text_sign'");
    view = finder.findRequiredView(source, R.id.rl_sign_success, "field 'rl_sign_success'");
    target.rl_sign_success = (RelativeLayout) finder.castView(view, R.id.rl_sign_success, "field 'rl_sign_success'");
    view = finder.findRequiredView(source, R.id.tv_sign_success_reward, "field 'tv_sign_success_reward'");
    // The cast target is StrokeTextView, a type from this package, so the layout must declare that
    // exact class or one of its subclasses. A plain TextView in the layout would fail here.
    target.tv_sign_success_reward = (StrokeTextView) finder.castView(view, R.id.tv_sign_success_reward, "field 'tv_sign_success_reward'");
  }

  /**
   * unbind only drops the fragment's references to the views; it does not change or detach the
   * views themselves. Any fragment code that runs after this, such as a delayed callback, sees
   * null fields and throws if it touches them.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order and number as bind assigns them, so each field bind
    // sets is also cleared here.
    target.image_chicken = null;
    target.img_sign_in_close = null;
    target.rl_sign_in_frame = null;
    target.rl_day_sign_in_frame_1 = null;
    target.img_sign_in_effect_1 = null;
    target.img_sign_in_gold_1 = null;
    target.img_sign_day_signed_1 = null;
    target.tv_sign_in_reward_1 = null;
    target.rl_day_sign_in_frame_2 = null;
    target.img_sign_in_effect_2 = null;
    target.img_sign_in_gold_2 = null;
    target.img_sign_day_signed_2 = null;
    target.tv_sign_in_reward_2 = null;
    target.rl_day_sign_in_frame_3 = null;
    target.img_sign_in_effect_3 = null;
    target.img_sign_in_gold_3 = null;
    target.img_sign_day_signed_3 = null;
    target.tv_sign_in_reward_3 = null;
    target.rl_day_sign_in_frame_4 = null;
    target.img_sign_in_effect_4 = null;
    target.img_sign_in_gold_4 = null;
    target.img_sign_day_signed_4 = null;
    target.tv_sign_in_reward_4 = null;
    target.rl_day_sign_in_frame_5 = null;
    target.img_sign_in_effect_5 = null;
    target.img_sign_in_gold_5 = null;
    target.img_sign_day_signed_5 = null;
    target.tv_sign_in_reward_5 = null;
    target.rl_day_sign_in_frame_6 = null;
    target.img_sign_in_effect_6 = null;
    target.img_sign_in_gold_6 = null;
    target.img_sign_day_signed_6 = null;
    target.tv_sign_in_reward_6 = null;
    target.rl_day_sign_in_frame_7 = null;
    target.img_sign_in_effect_7 = null;
    target.img_sign_in_gold_7 = null;
    target.img_sign_day_signed_7 = null;
    target.tv_sign_in_reward_7 = null;
    target.fl_full_sign_in_frame = null;
    target.img_full_sign_in_roate = null;
    target.img_sign_in_box = null;
    target.text_sign = null;
    target.rl_sign_success = null;
    target.tv_sign_success_reward = null;
  }
}
